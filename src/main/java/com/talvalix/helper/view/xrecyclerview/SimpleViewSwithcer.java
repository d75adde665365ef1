/*
 * A plain FrameLayout with only the context constructor, so it can be built in code but not
 * inflated from XML.
 */
package com.talvalix.helper.view.xrecyclerview;

import android.content.Context;
import android.widget.FrameLayout;

/** A frame that holds the footer's progress view. */
public class SimpleViewSwithcer extends FrameLayout {

    public SimpleViewSwithcer(Context context) {
        super(context);
    }
}
