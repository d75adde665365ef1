/*
 * Generic base for paged list fragments with pull-to-refresh and load-more. onCreateView inflates
 * the subclass layout and calls initView. Once the subclass has bound recycler, refresh and the
 * empty views, initViewData hooks the refresh and load-more gestures to page and getRequest, picks
 * a layout manager from isListOrGrid, installs the subclass adapter and starts an automatic
 * refresh. Subclasses run the request in getRequest with the subscriber from createSubscriber.
 * That subscriber fills or extends the adapter, toggles the empty layout and load-more, rolls page
 * back on failure and ends the loading animations.
 */
package com.talvalix.helper.ui.conmom.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalix.helper.ui.conmom.adapter.MultipleRecyclerLayoutAdapter;
import com.talvalix.helper.ui.conmom.adapter.SimpleRecyclerLayoutAdapter;
import com.talvalix.helper.ui.main_home.view.RecycleViewDivider;
import com.talvalix.helper.util.view.ToastUtil;
import com.talvalix.helper.util.web.retrofit_rxjava.subscribers.PinkSubscriber;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装Fragment
 */

public abstract class BaseRecyclerFragment<T> extends BaseFragment {

    /**
     * Each fragment's own counter. It starts at 1, refresh resets it to 1, and load-more adds 1.
     */
    protected int page = 1;
    /**
     * Inflated layout returned from onCreateView; it stays null when getContentView returns 0.
     */
    protected View root;
    protected MaterialHeader refresh_header;
    protected RecyclerView recycler;
    protected SmartRefreshLayout refresh;
    protected LinearLayoutManager layoutManager;
    protected GridLayoutManager gridLayoutManager;
    protected StaggeredGridLayoutManager staggeredGridLayoutManager;
    protected LinearLayout empty_layout;
    protected TextView empty_tip, empty_text;
    private LinearLayout vipLayout;
    private TextView vipText;
    private TextView vipButton;
    protected SimpleRecyclerLayoutAdapter adapter;
    protected MultipleRecyclerLayoutAdapter multipleAdapter;

    protected ArrayList<T> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A layout id of 0 means no layout is set: a tip toast is shown, root stays null and the
        // fragment returns no view.
        if (getContentView() != 0) {
            root = inflater.inflate(getContentView(), container, false);
            // Runs right after inflation, so an overriding initView can find its widgets in root.
            initView();
        } else {
            ToastUtil.makeTipToast(activity, "请设置页面布局");
        }
        // Detaches root if it already has a parent, since a view that has a parent cannot be added
        // to another one.
        ViewGroup parent = root == null ? null : (ViewGroup) root.getParent();
        if (parent != null) {
            parent.removeView(root);
        }
        return root;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initViewData() {
        super.initViewData();
        // Subclasses must assign recycler, refresh and the empty views before this runs; if
        // recycler is unset, only a tip toast is shown.
        if (recycler != null) {
            refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    page++;
                    getRequest();
                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    page = 1;
                    getRequest();
                }
            });

            // The return value picks the manager: 1 linear, 2 grid, 3 staggered. Returning 0, or 2
            // or 3 with a span count of 0, shows a tip and returns before the divider, the adapter
            // and the auto refresh are set up; any other value falls through with no layout
            // manager.
            switch (isListOrGrid()) {
                case 0:
                    ToastUtil.makeTipToast(activity, "请初始化RecyclerView是表格还是列表！");
                    return;
                case 1:
                    layoutManager = new LinearLayoutManager(activity);
                    layoutManager.setOrientation(getRecyclerOrientation());
                    recycler.setLayoutManager(layoutManager);
                    break;
                case 2:
                    if (getGridSpanCount() != 0) {
                        gridLayoutManager = new GridLayoutManager(activity, getGridSpanCount());
                        gridLayoutManager.setOrientation(getRecyclerOrientation());
                        recycler.setLayoutManager(gridLayoutManager);
                    } else {
                        ToastUtil.makeTipToast(activity, "请初始化RecyclerView是表格的列数或者行数！");
                        return;
                    }
                    break;
                case 3:
                    if (getGridSpanCount() != 0) {
                        // Unlike the grid constructor above, this one takes the span count first
                        // and the orientation second.
                        staggeredGridLayoutManager = new StaggeredGridLayoutManager(getGridSpanCount(), getRecyclerOrientation());
                        recycler.setLayoutManager(staggeredGridLayoutManager);
                    } else {
                        ToastUtil.makeTipToast(activity, "请初始化RecyclerView是流式的列数或者行数！");
                        return;
                    }
                    break;
            }
            // The divider follows the layout orientation and takes its size and colour from the
            // overridable getters, which default to 0.
            recycler.addItemDecoration(new RecycleViewDivider(activity, getRecyclerOrientation(), getRecyclerDivide(), getRecyclerDivideColor()));
            // getAdapter wins and getMultipleAdapter is asked only when it returns null;
            // getAdapter is called once for the check and once more for the value, so it should
            // return the same instance each time.
            if (getAdapter() != null) {
                adapter = getAdapter();
            } else if (getMultipleAdapter() != null) {
                multipleAdapter = getMultipleAdapter();
            }
            if (adapter != null || multipleAdapter != null) {
                if (adapter != null) {
                    recycler.setAdapter(adapter);

                } else {
                    recycler.setAdapter(multipleAdapter);
                }
                // autoRefresh triggers onRefresh, so page 1 is requested as soon as the adapter is
                // in place.
                refresh.autoRefresh();
                empty_text.setText(getEmptyText());
                empty_tip.setText(getEmptyTip());
                if (vipLayout != null) {
                    vipButton.setText(getbyVipBtnText());
                    vipText.setText(getbyVipText());
                }
            } else {
                ToastUtil.makeTipToast(activity, "请设置列表的适配器");
            }
        } else {
            ToastUtil.makeTipToast(activity, "请初始化RecyclerView！");
        }
    }

    /**
     * Columns or rows for the grid and staggered layouts; the default of 0 stops initViewData
     * before either layout is used.
     */
    protected int getGridSpanCount() {
        return 0;
    }


    protected int getRecyclerDivide() {
        return 0;
    }

    protected int getRecyclerDivideColor() {
        return 0;
    }

    /**
     * Text for the empty layout, shown when the first page returns no rows; subclasses override it
     * to fill it in.
     */
    protected String getEmptyText() {
        return "";
    }

    protected String getEmptyTip() {
        return "";
    }

    protected String getbyVipText() {
        return "";
    }

    protected String getbyVipBtnText() {
        return "";
    }

    protected abstract int getContentView();

    protected abstract int getRecyclerOrientation();


    /**
     * Return null from whichever adapter kind the subclass does not use.
     */
    protected abstract SimpleRecyclerLayoutAdapter<T> getAdapter();

    protected abstract MultipleRecyclerLayoutAdapter<T> getMultipleAdapter();


    /**
     * Expected to return 1, 2 or 3, as handled in initViewData.
     */
    protected abstract int isListOrGrid();

    /**
     * Called by the refresh listener after page has been set, so it reads page to know which page
     * to fetch.
     */
    protected abstract void getRequest();

    /**
     * Called after every successful result for either page case with the page number and the raw
     * data, including null or empty data.
     */
    protected abstract void afterRequestOptions(int page, T data);

    /**
     * onSuccess casts T to List, so this subscriber only works when T is a list type.
     */
    protected PinkSubscriber<T> createSubscriber() {
        PinkSubscriber<T> pinkSubscriber = new PinkSubscriber<T>(activity) {
            @Override
            public void onSuccess(T t) {
                // Results that arrive while refresh is unset are ignored.
                if (refresh != null) {
                    if (page == 1) {
                        // The first page replaces the adapter data; null or an empty list hides
                        // the recycler and shows the empty layout instead.
                        if (t != null && ((List) t).size() != 0) {
                            recycler.setVisibility(View.VISIBLE);
                            empty_layout.setVisibility(View.GONE);
                            // A page with fewer than 20 rows is taken as the last one: 20 rows
                            // keep load-more on, while 19 turn it off.
                            if (((List) t).size() < 20) {
                                refresh.setEnableLoadMore(false);
                            } else {
                                refresh.setEnableLoadMore(true);
                            }
                            if (adapter != null) {
                                adapter.setData(t);
                            } else if (multipleAdapter != null) {
                                multipleAdapter.setData(t);
                            }
                        } else {
                            recycler.setVisibility(View.GONE);
                            empty_layout.setVisibility(View.VISIBLE);
                            refresh.setEnableLoadMore(false);
                        }
                        afterRequestOptions(page, t);
                    } else {
                        // Later pages are appended; an empty or null page switches load-more off
                        // without touching the shown rows.
                        if (t != null && ((List) t).size() > 0) {
                            if (((List) t).size() < 20) {
                                refresh.setEnableLoadMore(false);
                            } else {
                                refresh.setEnableLoadMore(true);
                            }
                            if (adapter != null) {
                                adapter.addRows(t);
                            } else if (multipleAdapter != null) {
                                multipleAdapter.addRows(t);
                            }
                        } else {
                            refresh.setEnableLoadMore(false);
                        }
                        afterRequestOptions(page, t);
                    }
                }
            }

            @Override
            public void onFail(boolean isError, String errorCode, String message) {
                // The message is shown, and a failed later page is asked for again by the next
                // load-more.
                ToastUtil.makeTipToast(activity, message);
                // Worked example: load-more raises page from 2 to 3 and the request fails, so page
                // goes back to 2 and the next load-more asks for 3 again; page 1 is never lowered.
                if (page > 1) page--;
            }

            @Override
            public void onError(Throwable e) {
                // Same rollback for thrown errors, done before super.onError handles the
                // throwable.
                if (page > 1) page--;
                super.onError(e);
            }

            @Override
            public void onCompleted() {
                // Both finish calls are made because either refresh or load-more may have started
                // this request.
                super.onCompleted();
                if (refresh != null) {
                    refresh.finishLoadMore();
                    refresh.finishRefresh();
                } else {
                    ToastUtil.makeTipToast(activity, "请初始化视图控件！");
                }
            }
        };
        return pinkSubscriber;
    }
}
