/*
 * Callback for a tap on a list item, given its view and position.
 */
package com.talvalix.helper.view.xrecyclerview;

import android.view.View;

public interface RecyclerViewItemClickListener {
    void onRecyclerViewItemClick(View view, int position);
}
