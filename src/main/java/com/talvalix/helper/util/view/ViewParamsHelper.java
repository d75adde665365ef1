/*
 * Reports a view's size and on-screen position to a callback from a global layout listener. Adding
 * the callback registers the listener on the view's current ViewTreeObserver, and removing it
 * unregisters the listener if that observer is alive. In once mode, the default with the
 * one-argument constructor, only the first layout pass reports, and registering again does not
 * reset that. Otherwise every global layout reports.
 */
package com.talvalix.helper.util.view;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * view的参数获取helper
 * <br>
 */

public class ViewParamsHelper {

    private View view;
    public interface OnViewParamsCallback{
        public void report(View view, int width, int height, int locationX, int locationY);
    }

    private OnViewParamsCallback onViewParamsCallback;
    private ViewTreeObserver viewTreeObserver;

    private boolean hasGetParams = false;

    private boolean isOnlyOnce = true;


    public ViewParamsHelper(boolean isOnlyOnce, View view){
        this.isOnlyOnce = isOnlyOnce;
        this.view = view;
    }

    public ViewParamsHelper(View view){

        this(true, view);
    }

    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener(){

        @Override
        public void onGlobalLayout() {
            if(isOnlyOnce) {
                if (!hasGetParams) {

                    hasGetParams = true;
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    view.getLayoutParams();
                    // Width and height come from the laid-out bounds rather than the layout
                    // params: a view with left 200 and right 500 reports a width of 300.
                    onViewParamsCallback.report(view, view.getRight() - view.getLeft(), view.getBottom() - view.getTop(), location[0], location[1]);

                }
            }else {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                view.getLayoutParams();
                onViewParamsCallback.report(view, view.getRight() - view.getLeft(), view.getBottom() - view.getTop(), location[0], location[1]);
            }
        }
    };

    public void addOnViewParamsCallback(OnViewParamsCallback onViewParamsCallback){
        this.onViewParamsCallback = onViewParamsCallback;
        getViewParams(true);
    }

    public void removeOnViewParamsCallback(){

        getViewParams(false);
    }


    /**
     * Does nothing unless both the view and a callback are set, so removal before any add is a
     * no-op. The view's current observer is used each time, and the listener is registered once.
     */
    private void getViewParams(boolean isRegister){

        if(view != null && onViewParamsCallback != null) {

            viewTreeObserver = view.getViewTreeObserver();
            if (isRegister) {
                viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener);
                viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener);
            } else {

                // The observer fetched above can be dead once the view is detached, and removing a
                // listener from a dead observer throws; isAlive skips that case.
                if (viewTreeObserver != null && viewTreeObserver.isAlive()) {

                    viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener);
                }
            }
        }
    }

}
