/*
 * Binds one ImageView and sends each request through a fresh GlideLoader, so a placeholder, mode
 * or radius set for one call never carries over to the next. Local resources skip GlideLoader and
 * go straight to Glide.
 */
package com.talvalix.helper.util.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talvalix.helper.R;

/** Short forms of the app's image loads, on GlideLoader. */
public class GlideImageLoader {
    private final ImageView imageView;

    private GlideImageLoader(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * The only way to get an instance; it holds just the view.
     */
    public static GlideImageLoader create(ImageView imageView) {
        return new GlideImageLoader(imageView);
    }

    public void loadImage(String url) {
        new GlideLoader(imageView).loadImage(url);
    }

    public void loadImage(String url, int placeholder) {
        new GlideLoader(imageView).setDefaultPlaceHolder(placeholder).loadImage(url);
    }

    public void loadCircleImage(String url) {
        new GlideLoader(imageView).setMode(GlideLoader.IMAGE_MODE_CIRCLE).loadImage(url);
    }

    /** Rounded corners of radius px, with a plain colour shown until the image comes. */
    public void loadRoundImageColorPlaceholder(String url, int radius) {
        new GlideLoader(imageView).setMode(GlideLoader.IMAGE_MODE_ROUND).setRadius(radius)
                .setDefaultPlaceHolder(R.color.image_placeholder).loadImage(url);
    }

    public void loadLocalImageNoPlaceholder(int resId) {
        // No mode, placeholder or GlideLoader setting applies here; Glide is bound to the view's
        // own context.
        Glide.with(imageView.getContext()).load(resId).into(imageView);
    }
}
