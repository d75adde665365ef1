/*
 * Clips everything the image draws to a rectangle with only its two top corners rounded,
 * rebuilding the clip path on every draw so that it follows the view's current size.
 */
package com.talvalix.helper.view.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/** An image with its two top corners rounded (6dp). */
public class TopRoundImage extends AppCompatImageView {
    private final Path clip = new Path();
    private final float radius;

    public TopRoundImage(Context context) {
        this(context, null);
    }

    public TopRoundImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 6dp to pixels once, at construction; at density 3 the radius is 18px.
        radius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // The radii array holds x,y pairs for top-left, top-right, bottom-right and bottom-left,
        // so only the first two pairs round.
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()),
                new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, Path.Direction.CW);
        // The clip must be set before super.onDraw, or the image would be drawn with square
        // corners.
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
