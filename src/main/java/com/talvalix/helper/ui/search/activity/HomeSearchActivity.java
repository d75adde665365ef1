/*
 * Runs the search screen: one list shows recommended keywords fetched once at start, the other
 * shows paged results for a typed or passed-in key. The fields page and search_key hold the query
 * state that getSearchRequest sends, and they are set by the button or keyboard search, the
 * pull-to-refresh listener and the load-more listener. The text watcher turns pull-to-refresh on
 * only while the box holds text, and adapterData keeps load-more on only after a page of exactly
 * 20 items. onCreate must set the layout before initIntent, because initIntent reads the key and
 * then calls initView, which looks up views and may start the first search.
 */
package com.talvalix.helper.ui.search.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalix.helper.R;
import com.talvalix.helper.model.HomeSearchModel;
import com.talvalix.helper.model.RecommendModel;
import com.talvalix.helper.thirdtool.rxbus.RxBusEvent;
import com.talvalix.helper.ui.conmom.activity.BaseActivity;
import com.talvalix.helper.ui.main_home.view.RecycleViewDivider;
import com.talvalix.helper.ui.search.adapter.HomeSearchListAdapter;
import com.talvalix.helper.ui.search.adapter.HomeSearchRecommendListAdapter;
import com.talvalix.helper.ui.search.api.HomeSearchServiceMethods;
import com.talvalix.helper.ui.search.request.HomeSearchRequest;
import com.talvalix.helper.ui.vip.activity.BuyVipActivity;
import com.talvalix.helper.util.common.KeyBoardUtils;
import com.talvalix.helper.util.common.MobclickAgentUtils;
import com.talvalix.helper.util.device.DensityUtils;
import com.talvalix.helper.util.device.ScreenUtils;
import com.talvalix.helper.util.view.SingleClick;
import com.talvalix.helper.util.view.ToastUtil;
import com.talvalix.helper.util.web.retrofit_rxjava.service.request.BaseRequest;
import com.talvalix.helper.util.web.retrofit_rxjava.subscribers.PinkSubscriber;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/*
  搜索界面
 * */
public class HomeSearchActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private ImageView has_search_back;
    private EditText has_search;
    private TextView has_search_btn;

    /**
     * One-based page number sent with each search request; a new search or a refresh resets it to
     * 1, and load-more increments it before requesting.
     */
    private int page = 1;

    private LinearLayout empty_layout;
    private TextView empty_text, empty_tip;
    private RecyclerView recycler_rec, recycler;
    private HomeSearchRecommendListAdapter recommendListAdapter;
    private HomeSearchListAdapter adapter;
    /**
     * Key sent by getSearchRequest: it comes from the intent extra at start, trimmed from the box
     * by searchKey, or untrimmed from the box on refresh.
     */
    private String search_key;
    private MaterialHeader refresh_header;
    private SmartRefreshLayout refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search);
        initIntent();
    }

    @Override
    public void initIntent() {
        super.initIntent();
        // Read before initView runs, since initView decides from this value whether to fill the
        // box and start a search at once.
        search_key = getIntent().getStringExtra("search_key");
        initView();
    }

    @Override
    public void initView() {
        super.initView();

        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler_rec = (RecyclerView) findViewById(R.id.recycler_rec);
        refresh_header = (MaterialHeader) findViewById(R.id.refresh_header);
        has_search_back = (ImageView) findViewById(R.id.has_search_back);
        has_search = (EditText) findViewById(R.id.has_search);
        has_search_btn = (TextView) findViewById(R.id.has_search_btn);

        empty_layout = (LinearLayout) findViewById(R.id.empty_layout);
        empty_text = (TextView) findViewById(R.id.empty_text);
        empty_tip = (TextView) findViewById(R.id.empty_tip);

        has_search_back.setOnClickListener(this);
        has_search_btn.setOnClickListener(this);

        refresh_header.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1, with the text now in the box.
                page = 1;
                search_key = has_search.getText().toString();
                getSearchRequest();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Only the page changes here; search_key stays as it was, so the next page
                // continues the results already shown even if the box has since been edited.
                page++;
                getSearchRequest();
            }
        });

        // Both gestures start off: afterTextChanged turns refresh on once the box has text, and
        // adapterData turns load-more on only after a full page arrives.
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadMore(false);

        // This listener must be registered before the setText below, so that setting the incoming
        // key enables refresh before autoRefresh runs.
        has_search.addTextChangedListener(this);

        has_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action runs the same path as the search button; searchKey
                // returns true, so the action is consumed even when the key is empty.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    return searchKey();
                }
                return false;
            }
        });

        LinearLayoutManager reclayoutManager = new LinearLayoutManager(context);
        reclayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_rec.setLayoutManager(reclayoutManager);
        recommendListAdapter = new HomeSearchRecommendListAdapter(context);
        recycler_rec.setAdapter(recommendListAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(layoutManager);
        recycler.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, DensityUtils.dp2px(context, 5), getResources().getColor(R.color.transparent)));
        adapter = new HomeSearchListAdapter(context, "");
        recycler.setAdapter(adapter);

        // 空视图
        empty_text.setText("没有匹配的内容");
        empty_tip.setText("试一试输入其他的关键词～");

        // autoRefresh goes through the onRefresh listener above, so the first search rereads the
        // key from the box and runs with page 1.
        if (!TextUtils.isEmpty(search_key)) {
            has_search.setText(search_key);
            refresh.autoRefresh();
        }

        // 获取推荐
        getRecommendRequest();
    }

    // 搜索
    private boolean searchKey() {
        // Leading and trailing spaces are dropped; if nothing is left, only a toast is shown and
        // no request is made.
        String key = has_search.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            ToastUtil.makeTipToast(context, "请输入TA要说的话");
        } else {
            // Hides the recommendation list once a search runs; nothing in this class shows it
            // again.
            recycler_rec.setVisibility(View.GONE);
            page = 1;
            search_key = key;
            getSearchRequest();
            KeyBoardUtils.closeKeyboard(context,has_search);
        }
        return true;
    }

    // 获取推荐的关键词
    private void getRecommendRequest() {
        BaseRequest request = new BaseRequest();
        HomeSearchServiceMethods.getInstance().getHomeSearchRecommenedData(request, new PinkSubscriber<List<RecommendModel>>(context) {
            @Override
            public void onFail(boolean isCommonError, String errorCode, String errorMsg) {
                refresh.setEnableLoadMore(false);
            }

            @Override
            public void onSuccess(List<RecommendModel> list) {
                // The adapter receives the server list with one blank RecommendModel inserted at
                // index 0, so it holds one more item than was returned; the server's list is
                // changed in place.
                RecommendModel recommendModel = new RecommendModel();
                list.add(0, recommendModel);
                recommendListAdapter.setData(list);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    // 根据key搜索
    private void getSearchRequest() {
        HomeSearchRequest request = new HomeSearchRequest();
        request.setKey_word(search_key);
        request.setPage(page);
        HomeSearchServiceMethods.getInstance().getHomeSearchData(request, new PinkSubscriber<HomeSearchModel>(context) {
            @Override
            public void onFail(boolean isCommonError, String errorCode, String errorMsg) {
                refresh.setEnableLoadMore(false);
                // A failed request is passed to adapterData as a freshly built model after
                // load-more is turned off, so failures take the same display path as a response.
                adapterData(new HomeSearchModel());
            }

            @Override
            public void onSuccess(HomeSearchModel homeSearchModel) {
                adapterData(homeSearchModel);
            }

            // Ends whichever indicator started the request, refresh or load-more, since both
            // listeners call this same method.
            @Override
            public void onCompleted() {
                super.onCompleted();
                refresh.finishLoadMore();
                refresh.finishRefresh();
            }
        });
    }

    private void adapterData(HomeSearchModel dataBean) {
        // Example: a page with count 20 keeps load-more on; a page with count 7 turns it off. Page
        // 1 replaces the list and later pages append. A later page with count 0 only turns
        // load-more off and leaves the shown items in place.
        if (dataBean != null && dataBean.getCount() > 0) {
            refresh.setEnableLoadMore(dataBean.getCount() == 20);
            if (page == 1) {
                adapter.setData(dataBean.getList());
            } else {
                adapter.AddData(dataBean.getList());
            }
        } else {
            refresh.setEnableLoadMore(false);
        }
        // The choice between the list and the empty view is made only for page 1, so an empty
        // later page cannot hide results already on screen.
        if (page == 1) {
            adapterEmptyView(dataBean);
        }
    }

    private void adapterEmptyView(HomeSearchModel dataBean) {
        if (dataBean.getCount() > 0) {
            recycler.setVisibility(View.VISIBLE);
            empty_layout.setVisibility(View.GONE);
        } else {
            recycler.setVisibility(View.GONE);
            empty_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates the given layout, widens its cvl_layout to the screen width with height wrapping
     * its content, and returns the view from getFooter; a tap on the button area logs an analytics
     * event and opens BuyVipActivity using the activity's context.
     */
    public class FooterView implements View.OnClickListener {

        View head;
        private LinearLayout cvl_layout, cvl_btn_layout;
        private TextView cvl_btn, cvl_tip, cvl_text;

        public FooterView(Context context, int holdLayoutId) {
            head = View.inflate(context, holdLayoutId, null);
            cvl_layout = (LinearLayout) head.findViewById(R.id.cvl_layout);
            // The layout params object is changed in place rather than set again, so the new width
            // and height take effect only through that same object.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cvl_layout.getLayoutParams();
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ScreenUtils.getScreenWidth(context);
            cvl_btn_layout = (LinearLayout) head.findViewById(R.id.cvl_btn_layout);
            cvl_btn = (TextView) head.findViewById(R.id.cvl_btn);
            cvl_tip = (TextView) head.findViewById(R.id.cvl_tip);
            cvl_text = (TextView) head.findViewById(R.id.cvl_text);
            // Only the button area gets a click listener, so onClick's single case is the only id
            // that ever reaches it.
            cvl_btn_layout.setOnClickListener(this);
        }

        public View getFooter() {
            return head;
        }

        @Override
        @SingleClick
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cvl_btn_layout:
                    MobclickAgentUtils.getInstance().setEvent(context, "wts_buy_vip");
                    startActivity(new Intent(context, BuyVipActivity.class));
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen; the search button calls searchKey, the same method as the
        // keyboard search action.
        switch (v.getId()) {
            case R.id.has_search_back:
                finish();
                break;
            case R.id.has_search_btn:
                searchKey();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The raw text is checked, so a box holding only spaces still turns refresh on, and a
        // refresh then searches with those spaces.
        String key = s.toString();
        if (TextUtils.isEmpty(key)) {
            refresh.setEnableRefresh(false);
        } else {
            // A pull-to-refresh searches exactly what is typed, untrimmed; load-more keeps the
            // key of the results shown. Only the button and IME path trim the key.
            refresh.setEnableRefresh(true);
        }
    }

    @Override
    public void call(RxBusEvent rxBusEvent) {
        super.call(rxBusEvent);
        // Both event codes cause the same action: a fresh refresh that searches the box's current
        // text from page 1.
        if (rxBusEvent.getWhat() == 44000) {
            refresh.autoRefresh();
        } else if (rxBusEvent.getWhat() == 44002) {
            refresh.autoRefresh();
        }
    }

}
