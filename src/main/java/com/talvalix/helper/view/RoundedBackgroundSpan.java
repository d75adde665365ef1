/*
 * Replaces its text range with one drawn piece: getSize reserves the width and draw paints the box
 * and then the text into it. Both measure with the same paint, so the two widths agree.
 */
package com.talvalix.helper.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/** Draws its text on a rounded box: box colour, text colour, corner radius, inner padding and outer margins. */
public class RoundedBackgroundSpan extends ReplacementSpan {
    private final int backgroundColor;
    private final int textColor;
    private final int radius;
    private final int padding;
    private final int marginLeft;
    private final int marginRight;

    public RoundedBackgroundSpan(int backgroundColor, int textColor, int radius, int padding, int marginLeft, int marginRight) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.radius = radius;
        this.padding = padding;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Margins of 4 and 6, padding of 8 and text 30.4 px wide give 4+8+30.4+8+6 = 56.4, rounded
        // to 56. fm is left alone, so the line height comes from the font.
        return Math.round(marginLeft + padding + paint.measureText(text, start, end) + padding + marginRight);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float width = paint.measureText(text, start, end);
        // The box spans the line's full top to bottom and starts after marginLeft; marginRight
        // only reserves space after the box.
        RectF box = new RectF(x + marginLeft, top, x + marginLeft + padding * 2 + width, bottom);
        int color = paint.getColor();
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(box, radius, radius, paint);
        paint.setColor(textColor);
        // The text starts padding px inside the box, on the line's own baseline y.
        canvas.drawText(text, start, end, x + marginLeft + padding, y, paint);
        // The paint is shared with the rest of the text, so its colour is put back.
        paint.setColor(color);
    }
}
