/*
 * A Glide transformation that first centre-crops to the requested size and then rounds the corners
 * of that cropped frame. The radius is turned into pixels once, in the constructor. equals,
 * hashCode and the disk key all include that pixel radius, so transforms with different radii are
 * cached apart and equal radii share entries.
 */
package com.talvalix.helper.thirdtool.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/** Centre-crops an image and rounds its corners; the radius is given in dp. */
public class GlideRoundTransform extends BitmapTransformation {
    private static final byte[] ID = "com.talvalix.helper.thirdtool.glide.GlideRoundTransform".getBytes();
    private final int radius;

    public GlideRoundTransform(Context context, int radiusDp) {
        // Rounds to the nearest pixel by adding 0.5 before truncating. For example, 8 dp at
        // density 2.75 is 22.0, plus 0.5 gives 22.5, which truncates to 22; 3 dp at density 1.5 is
        // 4.5, plus 0.5 gives 5.
        this.radius = (int) (radiusDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first makes the rounded corners sit on the final visible edges, not on parts
        // that would be cut off.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Multiplying by 31 and adding radius keeps the hash in line with equals: equal radii give
        // equal hashes.
        return GlideRoundTransform.class.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
        // ByteBuffer writes big-endian by default, so a radius of 22 adds the four bytes 00 00 00
        // 16 after the class ID.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
