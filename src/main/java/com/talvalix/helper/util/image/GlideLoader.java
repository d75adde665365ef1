/*
 * Loads an image or GIF URL into an ImageView through Glide. Chained setters store the mode,
 * corner radius and placeholder, and loadImage then turns them into RequestOptions. requestBuilder
 * does the final load, returning early when the view is gone or its activity is destroyed, and
 * picks GIF or drawable decoding by file suffix. Call order matters: setMode resets or defaults
 * the radius, so setRadius belongs before it.
 */
package com.talvalix.helper.util.image;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.talvalix.helper.R;
import com.talvalix.helper.thirdtool.glide.GlideCircleTransformation;
import com.talvalix.helper.thirdtool.glide.GlideRoundTransform;
import com.talvalix.helper.util.web.WebUtils;

import java.lang.ref.WeakReference;

/**
 * @desc 图片和GIF加载
 */
public class GlideLoader {

    public final static int IMAGE_MODE_NORMAL = 0;
    public final static int IMAGE_MODE_CIRCLE = 1;
    public final static int IMAGE_MODE_ROUND = 2;
    public final static int PLACE_HOLDER = R.drawable.photo_example2;

    private int radius = 0;
    private int mode = 0;

    /**
     * Held weakly, so the loader does not keep the view alive. Once the view is collected,
     * getImageView returns null and every load is skipped.
     */
    private WeakReference<ImageView> imageView;

    /**
     * width and height are set only by the second constructor. A value of zero or less in either
     * one means no size override is applied.
     */
    private int width;

    private int height;

    private int defaultPlaceHolder = R.drawable.photo_example2;

    public GlideLoader(ImageView imageView) {
        this.imageView = new WeakReference<>(imageView);
    }

    public GlideLoader(WeakReference<ImageView> imageView, int width, int height) {
        this.imageView = imageView;
        this.width = width;
        this.height = height;
    }

    /**
     * 设置圆角，边长
     */
    public GlideLoader setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    // 设置模式
    public GlideLoader setMode(int mode) {
        this.mode = mode;
        // Example: setRadius(10).setMode(IMAGE_MODE_ROUND) keeps 10, while
        // setMode(IMAGE_MODE_ROUND) with radius 0 sets it to 5. Normal, circle and unknown modes
        // set radius to 0, and loadImage reads radius only in round mode.
        switch (mode) {
            case IMAGE_MODE_ROUND:
                if (radius == 0) {
                    radius = 5;
                }
                break;
            case IMAGE_MODE_NORMAL:
            case IMAGE_MODE_CIRCLE:
            default:
                radius = 0;
        }
        return this;
    }

    /**
     * 设置默认图片
     */
    public GlideLoader setDefaultPlaceHolder(int defaultPlaceHolder) {
        this.defaultPlaceHolder = defaultPlaceHolder;
        return this;
    }

    private ImageView getImageView() {
        return imageView != null ? imageView.get() : null;
    }

    private Context getContext() {
        return getImageView() != null ? getImageView().getContext() : null;
    }

    // 最终加载
    private void requestBuilder(String url, RequestOptions requestOptions) {
        Context context = getContext();
        if (context == null || getImageView() == null) {
            return;
        }
        // 页面已销毁时不再加载
        if ((context instanceof FragmentActivity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                && ((FragmentActivity) context).isDestroyed()) {
            return;
        }
        // 页面已销毁时不再加载
        if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) context).isDestroyed()) {
            return;
        }

        if (TextUtils.isEmpty(url)) {// 地址为空
            // An empty URL shows the fixed photo_example2 drawable directly, not
            // defaultPlaceHolder, and never calls Glide.
            getImageView().setImageResource(R.drawable.photo_example2);
            return;
        }

        // The suffix match is case-sensitive and literal, so "a.GIF" or "a.gif?x=1" is decoded as
        // an ordinary drawable.
        if (url != null && url.endsWith(".gif")) {
            Glide.with(context).asGif().load(url).apply(requestOptions).into(getImageView());
        } else {
            Glide.with(context).asDrawable().load(url).apply(requestOptions).into(getImageView());
        }
    }

    /**
     * @desc 加载图片
     */
    public void loadImage(String url) {
        if (getContext() == null) {
            return;
        }

        url = WebUtils.checkToReplaceHttps(url);

        // skipMemoryCache means each load is served from the disk cache or the network. The same
        // drawable is used both while loading and on error.
        RequestOptions requestOptions = new RequestOptions().placeholder(defaultPlaceHolder).error(defaultPlaceHolder)
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL);

        if (width > 0 && height > 0) {
            requestOptions = requestOptions.override(width, height);
        }
        switch (mode) {
            case IMAGE_MODE_CIRCLE: // 圆形图
                requestOptions = requestOptions.transform(new GlideCircleTransformation());
                break;
            case IMAGE_MODE_ROUND:// 圆角矩形
                // A round mode with a radius of zero or less loads the image untransformed.
                if (radius > 0) {
                    requestOptions = requestOptions.transform(new GlideRoundTransform(getContext(), radius));
                }
                break;
            case IMAGE_MODE_NORMAL:
            default:
                break;
        }
        requestBuilder(url, requestOptions);
    }

}
