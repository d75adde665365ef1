/*
 * Footer row for a recycler list that shows a loading image while more items load. initView
 * centers an image 40dp tall, loaded from a local drawable with no placeholder, with 5dp top and
 * bottom margins, and starts the footer hidden. setState then shows the footer for STATE_LOADING
 * and hides it for the complete and no-more states.
 */
package com.talvalix.helper.view.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvalix.helper.R;
import com.talvalix.helper.util.device.DensityUtils;
import com.talvalix.helper.util.image.GlideImageLoader;
import com.talvalix.helper.util.image.XxtBitmapUtil;

public class LoadingMoreFooter extends LinearLayout {
    public final static int STATE_LOADING = 0;
    public final static int STATE_COMPLETE = 1;
    public final static int STATE_NOMORE = 2;
    private SimpleViewSwithcer progressCon;

    public LoadingMoreFooter(Context context) {
        super(context);
        initView(context);
    }

    public LoadingMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Gives the footer zero height at full width; setState changes only visibility, so it never
     * restores the height.
     */
    public void hide(){
        ViewGroup.LayoutParams lp =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        this.setLayoutParams(lp);
    }

    public void initView(Context context){
        setGravity(Gravity.CENTER);
        android.view.ViewGroup.LayoutParams layoutParams = new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(layoutParams);
        progressCon = new SimpleViewSwithcer(context);
        android.view.ViewGroup.LayoutParams progressParams = new android.view.ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressCon.setLayoutParams(progressParams);

        LayoutParams lp =
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ImageView img = new ImageView(context);
        img.setLayoutParams(lp);
        // The margins take effect because lp is the same object already set on img.
        lp.setMargins(0,
                DensityUtils.dp2px(context, 5f),
                0,
                DensityUtils.dp2px(context, 5f)
        );

        XxtBitmapUtil.setViewHeight(img, DensityUtils
                .dp2px(context, 40f));
        GlideImageLoader.create(img).loadLocalImageNoPlaceholder(
                R.drawable.refresh_loading);
addView(img);

        // Stays hidden until setState(STATE_LOADING).
        this.setVisibility(View.GONE);
    }


    /**
     * Any value other than the three constants leaves visibility unchanged.
     */
    public void setState(int state){
        switch(state){
            case STATE_LOADING:
                this.setVisibility(View.VISIBLE);

                break;
            case STATE_COMPLETE:
                this.setVisibility(View.GONE);
                break;
            case STATE_NOMORE:
                // Also hides progressCon, which STATE_LOADING does not make visible again.
                progressCon.setVisibility(View.GONE);
                this.setVisibility(View.GONE);
                break;
        }
    }
}
