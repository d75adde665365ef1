// Stand-in for the Eros framework (com.eros.framework): the tab bar of the "tabBar" route, built
// from the platform config's tab bar.
package com.eros.framework.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eros.framework.model.PlatformConfigBean;

public class TableView extends LinearLayout {
    public interface TableViewIndexCallBack {
        void forIndex(int index);
    }

    private final PlatformConfigBean.TabBar tabBar;
    private TableViewIndexCallBack callBack;
    private int selected;

    public TableView(Context context, PlatformConfigBean.TabBar tabBar) {
        super(context);
        this.tabBar = tabBar;
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.parseColor(tabBar.getBackgroundColor()));
        for (int i = 0; i < tabBar.getList().size(); i++) {
            final int index = i;
            TextView tab = new TextView(context);
            tab.setText(tabBar.getList().get(i).getText());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setPadding(0, 30, 0, 30);
            tab.setOnClickListener(v -> select(index));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        select(0);
    }

    public void setCallBack(TableViewIndexCallBack callBack) {
        this.callBack = callBack;
    }

    public void select(int index) {
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(Color.parseColor(i == index ? tabBar.getSelectedColor() : tabBar.getColor()));
        }
        if (callBack != null) {
            callBack.forIndex(index);
        }
    }
}
