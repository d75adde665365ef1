/*
 * Package-private interface through which card view code reads and sets the hosting view's
 * background, shadow padding, padding flags and minimum size, and reaches the view itself.
 */
package com.talvalix.helper.view.cardview;

import android.graphics.drawable.Drawable;
import android.view.View;

interface CardViewDelegate {
    Drawable getCardBackground();

    void setShadowPadding(int left, int top, int right, int bottom);

    void setCardBackground(Drawable drawable);

    boolean getUseCompatPadding();

    boolean getPreventCornerOverlap();

    void setMinWidthHeightInternal(int width, int height);

    View getCardView();
}
