/*
 * Base for paged list screens. Subclasses supply the layout, getRequest, the layout kind and an
 * adapter, and must assign recycler, refresh, refresh_header and the empty views in initView
 * before they call initViewData. initViewData picks a linear, grid or staggered layout manager,
 * attaches the adapter and starts a refresh. Pull-to-refresh sets page to 1 and load-more
 * increments it, and both call getRequest, whose subscriber from createSubscriber fills or extends
 * the adapter. A page shorter than 20 items turns load-more off, and a failed later page rolls
 * page back.
 */
package com.talvalix.helper.ui.conmom.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalix.helper.R;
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

/*带recyclerview的基Activity*/

public abstract class BaseRecyclerActivity<T> extends BaseActivity {

	/**
	 * Each screen's own page counter.
	 */
	protected int page = 1;

	//recyclerview
	protected RecyclerView recycler;
	protected MaterialHeader refresh_header;
	protected SmartRefreshLayout refresh;
	protected LinearLayoutManager layoutManager;
	protected GridLayoutManager gridLayoutManager;
	protected StaggeredGridLayoutManager staggeredGridLayoutManager;
	/**
	 * When both adapters are supplied, adapter wins in setup and in delivering data;
	 * multipleAdapter is used only when adapter is null.
	 */
	protected SimpleRecyclerLayoutAdapter adapter;
	protected MultipleRecyclerLayoutAdapter multipleAdapter;
	protected LinearLayout cvl_layout;
	protected TextView cvl_text;
	protected TextView cvl_btn;
	protected LinearLayout empty_layout;
	protected TextView empty_text;
	protected TextView empty_tip;
	protected ArrayList<T> list = new ArrayList<>();

	//网络请求接口
	protected abstract void getRequest();
	/**
	 * 请求回调操作
	 */
	protected abstract void afterRequestOptions(int page, T t);

	/**
	 * 页面布局
	 */
	@Override
	protected abstract int getContentView();

	/**
	 * Option 1,List
	 * Option 2,Grid
	 * Option 3,Staggered
	 */
	protected abstract int isListOrGrid();

	/**
	 * 列表方向
	 */
	protected abstract int getRecyclerOrientation();
	/**
	 * 设置表格的列数或者流式列表的行数
	 */
	protected int getGridSpanCount() {
		// 0 means unset; grid and staggered layouts then show a toast and stop setup.
		return 0;
	}

	protected SimpleRecyclerLayoutAdapter<T> getAdapter() {
		// Returning null makes initViewData fall back to getMultipleAdapter.
		return null;
	}

	protected MultipleRecyclerLayoutAdapter<T> getMultipleAdapter() {
		return null;
	}

	protected Boolean getRecyclerCanScroll() {
		// Feeds canScrollVertically of whichever layout manager is built.
		return true;
	}

	protected int getRecyclerDivide() {
		// Size and color passed to RecycleViewDivider, which is added for every layout kind.
		return 0;
	}

	protected int getRecyclerDivideColor() {
		return 0;
	}

	/**
	 * Empty-view texts, applied only after an adapter is attached.
	 */
	protected String getEmptyText() {
		return "";
	}

	protected String getEmptyTip() {
		return "";
	}

	/**
	 * Texts for the cvl views, applied only when cvl_layout was assigned.
	 */
	protected String getbyVipText() {
		return "";
	}

	protected String getbyVipBtnText() {
		return "";
	}

	//PinkSubscriber初始化封装
	protected PinkSubscriber<T> createSubscriber() {
		PinkSubscriber<T> subscriber = new PinkSubscriber<T>(context) {
			@Override
			public void onFail(boolean isNetWorkError, String code, String message) {
				// Shows the server's message, then steps page back.
				ToastUtil.makeTipToast(context,message);
				// A failed later page is asked for again by the next load-more.
				if (page > 1) page--;
			}

			@Override
			public void onError(Throwable e) {
				// Page never drops below 1, so a failed first load stays on page 1.
				if (page > 1) page--;
				super.onError(e);
			}

			@Override
			public void onSuccess(T t) {
				// With refresh unassigned nothing is rendered, and onCompleted shows a toast
				// instead.
				if (refresh != null) {
					if (page == 1) { //第一页
						// T must be a List for these casts to succeed.
						if (t == null || ((List) t).size() == 0) { //无数据
							recycler.setVisibility(View.GONE);
							empty_layout.setVisibility(View.VISIBLE);
							refresh.setEnableLoadMore(false);
							if (cvl_layout != null) {
								cvl_layout.setVisibility(View.GONE);
							}
						} else { //有数据
							recycler.setVisibility(View.VISIBLE);
							empty_layout.setVisibility(View.GONE);
							// 20 is treated as the page size: 19 items turns load-more off, while
							// 20 keeps it on for another page.
							if (((List) t).size() < 20) {
								refresh.setEnableLoadMore(false);
							} else {
								refresh.setEnableLoadMore(true); //分页请求
							}
							if (adapter != null) {
								adapter.setData(t);
							} else {
								if (multipleAdapter != null)
									multipleAdapter.setData(t);
							}
						}

						// Called for page 1 whether it came back empty or not.
						afterRequestOptions(page, t);
					} else { //非第一页
						if (t != null && ((List) t).size() > 0) {
							if (((List) t).size() < 20) {
								refresh.setEnableLoadMore(false);
							} else {
								refresh.setEnableLoadMore(true);
							}
							if (adapter != null) {
								adapter.addRows(t);
							} else {
								if (multipleAdapter != null) {
									multipleAdapter.addRows(t);
								}
							}
						} else { //无数据
							// An empty later page turns load-more off without decrementing page;
							// only a refresh resets it.
							refresh.setEnableLoadMore(false);
						}
						afterRequestOptions(page, t);
					}
				}
			}

			@Override
			public void onCompleted() {
				super.onCompleted();
				if (refresh != null) {
					// Both are finished because either spinner may be the one running.
					refresh.finishLoadMore();
					refresh.finishRefresh();
				} else {
					ToastUtil.makeTipToast(context, "请初始化视图控件！");
				}
			}
		};
		return subscriber;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A layout of 0 means no content is set and initView is skipped.
		if (getContentView() != 0) {
			setContentView(getContentView());
			//初始化视图控件
			initView();
		} else {
			ToastUtil.makeTipToast(context, "请设置页面布局");
		}
	}

	/**
	 * 共用代码,初始化视图控件
	 */
	@Override
	public void initView() {
	}

	/**
	 * 初始化视图数据
	 * 初始化Adapter
	 */
	@Override
	public void initViewData() {
		super.initViewData();
		if (recycler != null) {
			recycler.setNestedScrollingEnabled(false);
			refresh_header.setColorSchemeColors(getResources().getColor(R.color.theme_color));
			refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
				@Override
				public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
					// Incremented before the request, so the subscriber treats the response as
					// this new page.
					page++;
					getRequest();
				}

				@Override
				public void onRefresh(@NonNull RefreshLayout refreshLayout) {
					page = 1;
					getRequest();
				}
			});
			// 0 stops setup with a toast; values other than 1 to 3 set no layout manager yet still
			// go on to attach the adapter.
			if (isListOrGrid() != 0) {
				switch (isListOrGrid()) {
					case 1: //List布局
						layoutManager = new LinearLayoutManager(context) {
							@Override
							public boolean canScrollVertically() {
								return getRecyclerCanScroll();
							}
						};
						// Must be a LinearLayoutManager orientation constant, HORIZONTAL or
						// VERTICAL.
						layoutManager.setOrientation(getRecyclerOrientation());
						recycler.setLayoutManager(layoutManager);
						break;
					case 2: //Grid布局
						if (getGridSpanCount() != 0) {
							gridLayoutManager = new GridLayoutManager(context, getGridSpanCount()) {
								@Override
								public boolean canScrollVertically() {
									return getRecyclerCanScroll();
								}
							};
							gridLayoutManager.setOrientation(getRecyclerOrientation());
							recycler.setLayoutManager(gridLayoutManager);
						} else {
							ToastUtil.makeTipToast(context, "请初始化RecyclerView是表格的列数或者行数！");
							// Returning here skips attaching the adapter and the first refresh, so
							// no request is made.
							return;
						}
						break;
					case 3: //Staggered布局
						if (getGridSpanCount() != 0) {
							staggeredGridLayoutManager = new StaggeredGridLayoutManager(getGridSpanCount(), getRecyclerOrientation()) {
								@Override
								public boolean canScrollVertically() {
									return getRecyclerCanScroll();
								}
							};
							recycler.setLayoutManager(staggeredGridLayoutManager);
						} else {
							ToastUtil.makeTipToast(context, "请初始化RecyclerView是流式的列数或者行数！");
							return;
						}
						break;
					default:
						break;
				}
				//共用代码
				recycler.addItemDecoration(new RecycleViewDivider(context, getRecyclerOrientation(), getRecyclerDivide(), getRecyclerDivideColor()));
				// getAdapter is called twice, and the second result is the one kept.
				if (getAdapter() != null) {
					adapter=getAdapter();  //adapter接口
				} else {
					if (getMultipleAdapter() != null) {
						multipleAdapter = getMultipleAdapter();
					}
				}
				if (adapter == null && multipleAdapter == null) {
					ToastUtil.makeTipToast(context, "请设置列表的适配器");
				} else {
					if (adapter != null) {
						recycler.setAdapter(adapter);
					} else {
						recycler.setAdapter(multipleAdapter);
					}
					// autoRefresh fires onRefresh, which sets page to 1 and calls getRequest for
					// the first load.
					refresh.autoRefresh();  //共用代码
					empty_text.setText(getEmptyText());
					empty_tip.setText(getEmptyTip());
					if (cvl_layout != null) {
						// cvl_btn and cvl_text must be assigned whenever cvl_layout is.
						cvl_btn.setText(getbyVipBtnText());
						cvl_text.setText(getbyVipText());
					}
				}
			} else {
				ToastUtil.makeTipToast(context, "请初始化RecyclerView是表格还是列表！");
			}
		} else {
			ToastUtil.makeTipToast(context, "请初始化RecyclerView！");
		}
	}
}
