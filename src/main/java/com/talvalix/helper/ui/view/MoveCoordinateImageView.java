/*
 * Records where a touch went down and came up on this image, plus the view's screen offset and
 * size, in an AdStdTouch. On ACTION_UP it passes that object to the registered listener. The event
 * then continues to the normal ImageView dispatch, so clicks still work.
 */
package com.talvalix.helper.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.talvalix.helper.util.ad.common.AdStdTouch;

@SuppressLint("AppCompatCustomView")
public class MoveCoordinateImageView extends  ImageView {

    private static final String TAG = "MoveCoordinateImageView";
    /**
     * One object is created lazily and reused for every touch, so the listener gets the same
     * instance each time and later touches overwrite its values.
     */
    private AdStdTouch adStdTouch;
    private OnClickCoordinateListener onClickCoordinateListener;

    public MoveCoordinateImageView(Context context) {
        super(context);
    }
    public MoveCoordinateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveCoordinateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Stores local coordinates rounded to whole pixels. A missing down leaves the earlier
            // values in place.
            case MotionEvent.ACTION_DOWN:
                if (adStdTouch == null) {
                    adStdTouch = new AdStdTouch();
                }
                adStdTouch.setDownX(Math.round(event.getX()));
                adStdTouch.setDownY(Math.round(event.getY()));
                break;
            case MotionEvent.ACTION_UP:
                if (adStdTouch == null) {
                    adStdTouch = new AdStdTouch();
                }
                adStdTouch.setUpX(Math.round(event.getX()));
                adStdTouch.setUpY(Math.round(event.getY()));
                // Raw coordinates minus local ones give the view's screen offset. For example, raw
                // x 300 and local x 40 give left 260.
                adStdTouch.setLeft(Math.round(event.getRawX() - event.getX()));
                adStdTouch.setTop(Math.round(event.getRawY() - event.getY()));
                if (this != null) {
                    int width = getWidth();
                    int height = getHeight();
                    if (width < 0 && height < 0) {
                        Rect rect = new Rect();
                        getGlobalVisibleRect(rect);
                        adStdTouch.setLeft(rect.left);
                        adStdTouch.setLeft(rect.top);
                        width = rect.width();
                        height = rect.height();
                    }
                    adStdTouch.setWidth(width);
                    adStdTouch.setHeight(height);
                }
                // The listener runs before super.dispatchTouchEvent, so it sees the coordinates
                // before the view's own click handling. No listener means the data is only stored.
                if (onClickCoordinateListener != null) {
                    onClickCoordinateListener.getClickCoordinate(adStdTouch);
                }
                break;
            // A cancelled gesture reports nothing, and the down values stay until the next touch.
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                break;
        }
        // The return value comes from super, so this override does not change which events the
        // view consumes.
        return super.dispatchTouchEvent(event);
    }

    /**
     * 传递点击事件坐标的回调
     */
    public interface OnClickCoordinateListener {
        void getClickCoordinate(AdStdTouch touch);
    }

    /**
     * A later call replaces the listener, and passing null turns reporting off.
     */
    public void setOnClickCoordinateListener(OnClickCoordinateListener onClickCoordinateListener) {
        this.onClickCoordinateListener = onClickCoordinateListener;
    }
}
