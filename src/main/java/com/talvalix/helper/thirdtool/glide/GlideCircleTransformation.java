/*
 * A Glide transformation that circle-crops each bitmap to the requested size. Glide keys its
 * memory cache on equals and hashCode and its disk cache on updateDiskCacheKey. Because all three
 * ignore the instance, every GlideCircleTransformation counts as one transform and shares cached
 * results.
 */
package com.talvalix.helper.thirdtool.glide;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/** Crops an image to a circle. */
public class GlideCircleTransformation extends BitmapTransformation {
    /**
     * Fixed bytes that make up the whole disk cache key. The string is ASCII only, so the default
     * charset does not change them.
     */
    private static final byte[] ID = "com.talvalix.helper.thirdtool.glide.GlideCircleTransformation".getBytes();

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // There is no state, so any instance equals any other.
        return o instanceof GlideCircleTransformation;
    }

    @Override
    public int hashCode() {
        // Matches equals: every instance gets the same hash.
        return GlideCircleTransformation.class.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
    }
}
