/*
 * Draws a 270-degree arc that moves on 8 degrees per frame and asks for the next frame from inside
 * its own draw, so it keeps spinning for as long as it is drawn; setBarColor recolours it and
 * redraws.
 */
package com.talvalix.helper.view.other;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A spinning arc that shows work in progress. */
public class ProgressWheel extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float angle;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.GRAY);
    }

    public void setBarColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        // Insets by a full stroke width so that the stroke, which is centred on the arc's path,
        // stays inside the view.
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, angle, 270, false, paint);
        // Wraps at 360, so 352 + 8 gives 0 and the angle never grows without bound.
        angle = (angle + 8) % 360;
        postInvalidateOnAnimation();
    }
}
