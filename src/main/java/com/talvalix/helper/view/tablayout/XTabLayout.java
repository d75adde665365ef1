/*
 * Gives the app its own tab strip type by passing both constructors to the design library's
 * TabLayout; tabs and selection listeners come unchanged from it.
 */
package com.talvalix.helper.view.tablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/** The app's tab strip: the design library's TabLayout, with its Tab and OnTabSelectedListener. */
public class XTabLayout extends TabLayout {

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
