/*
 * Gives the app its own card type by passing both constructors straight to the support library's
 * CardView, adding no behaviour of its own.
 */
package com.talvalix.helper.view.cardview;

import android.content.Context;
import android.util.AttributeSet;

/** The app's card: a rounded, raised frame (the support library's CardView). */
public class CardView extends android.support.v7.widget.CardView {

    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
