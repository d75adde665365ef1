/*
 * Runs a paged keyword search and shows the results in a list with pull-to-refresh and load-more.
 * goSearch reads the typed keyword, resets page to 1 and calls getMasterSearchRequest, which sends
 * page and keyword to the search service. The service callbacks feed adapterData, which replaces
 * the list on page 1, appends otherwise, and switches between list and empty view. The page and
 * search_key fields are shared by every path, so load-more reuses the last keyword and only
 * advances page. No request is sent at start-up; one starts from a search, a pull, or an event
 * handled in call.
 */
package com.talvalix.helper.ui.main_masteraction.activity;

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
import com.talvalix.helper.model.MasterActionModel;
import com.talvalix.helper.thirdtool.rxbus.RxBusEvent;
import com.talvalix.helper.ui.conmom.activity.BaseActivity;
import com.talvalix.helper.ui.main_masteraction.adapter.MasterActionListAdapter;
import com.talvalix.helper.ui.main_masteraction.api.MasterSearchServiceMethods;
import com.talvalix.helper.ui.main_masteraction.request.MasterSearchRequest;
import com.talvalix.helper.util.common.KeyBoardUtils;
import com.talvalix.helper.util.common.MobclickAgentUtils;
import com.talvalix.helper.util.view.ToastUtil;
import com.talvalix.helper.util.web.retrofit_rxjava.subscribers.PinkSubscriber;
import com.talvalix.helper.view.other.LogUtil;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class MasterSearchActivity extends BaseActivity implements View.OnClickListener,
        TextWatcher {
    private SmartRefreshLayout refresh;
    private RecyclerView recycler;
    private MaterialHeader refresh_header;
    private ImageView has_search_back;
    private EditText has_search;
    private TextView has_search_btn;
    private LinearLayout empty_layout;
    private TextView empty_text, empty_tip;
    private RecyclerView recycler_rec;
    /**
     * One-based page number sent with each request. goSearch and pull-to-refresh reset it to 1,
     * and load-more increments it before requesting.
     */
    private int page = 1;
    MasterActionListAdapter adapter;
    /**
     * Keyword of the latest search. It is set from the Intent extra, by goSearch (trimmed) and by
     * afterTextChanged (untrimmed), and load-more reuses it unchanged.
     */
    private String search_key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_search);
        initIntent();
    }

    @Override
    public void initIntent() {
        super.initIntent();
        search_key = getIntent().getStringExtra("search_key");
        // Views are bound here, after the keyword extra has been read, which is why onCreate calls
        // only initIntent.
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        refresh_header = (MaterialHeader) findViewById(R.id.refresh_header);
        has_search_back = (ImageView) findViewById(R.id.has_search_back);
        has_search = (EditText) findViewById(R.id.has_search);
        has_search_btn = (TextView) findViewById(R.id.has_search_btn);
        has_search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goSearch();
            }
        });
        has_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query. Returning true consumes it, and
                // other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    goSearch();
                    return true;
                }
                return false;
            }
        });
        has_search_back.setOnClickListener(this);
        empty_layout = (LinearLayout) findViewById(R.id.empty_layout);
        empty_text = (TextView) findViewById(R.id.empty_text);
        empty_tip = (TextView) findViewById(R.id.empty_tip);

        refresh_header.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(layoutManager);
        adapter = new MasterActionListAdapter(context);
        recycler.setAdapter(adapter);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull restarts from the first page and re-reads the text box, so it searches
                // what is typed now rather than the Intent keyword.
                page = 1;
                goSearch();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances before requesting and keeps search_key, so the next page belongs to the
                // same query. For example, after pages 1 and 2 this asks for page 3.
                page = page + 1;
                getMasterSearchRequest(search_key);
            }
        });
        // Load-more stays off until some response returns exactly 20 items (see adapterData).
        refresh.setEnableLoadMore(false);
    }

    private void goSearch() {
        search_key = has_search.getText().toString().trim();
        // Blank or whitespace-only input shows a tip and sends nothing, so page and the shown
        // results stay unchanged, and a pull that started this ends.
        if (TextUtils.isEmpty(search_key)) {
            ToastUtil.makeTipToast(context, "\u8bf7\u8f93\u5165\u5185\u5bb9");
            refresh.finishRefresh();
            return;
        }
        // The analytics event is logged only for non-blank searches.
        MobclickAgentUtils.getInstance().setEvent(context, "ma_searchBarClick");
        page = 1;
        getMasterSearchRequest(search_key);
        KeyBoardUtils.closeKeyboard(context, has_search);
        // Marks the adapter as showing results, which changes the analytics event that row taps
        // log.
        adapter.setIsResult(true);
    }

    /**
     * Requests the current page of search results for the given keyword.
     *
     * @param search keyword to search for
     */
    private void getMasterSearchRequest(String search) {
        MasterSearchRequest request = new MasterSearchRequest();
        request.setPage(page);
        request.setKeyword(search);
        // onSuccess or onFail hands data to adapterData. onCompleted ends both the refresh and the
        // load-more spinner, because this method serves both.
        MasterSearchServiceMethods.getInstance()
                .getMasterSearchData(request, new PinkSubscriber<ArrayList<MasterActionModel>>(context) {
                    @Override
                    public void onFail(boolean isCommonError, String errorCode, String errorMsg) {
                        // A failed request is handled like an empty response: load-more turns off,
                        // and on page 1 the empty view appears.
                        refresh.setEnableLoadMore(false);
                        adapterData(new ArrayList<MasterActionModel>());
                    }

                    @Override
                    public void onSuccess(ArrayList<MasterActionModel> data) {
                        adapterData(data);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        refresh.finishLoadMore();
                        refresh.finishRefresh();
                    }
                });
    }

    private void adapterData(ArrayList<MasterActionModel> data) {
        if (data != null && data.size() > 0) {
            // A full page of 20 means more may follow. For example, 20 items enable load-more and
            // 13 disable it, so a last page of exactly 20 allows one more request that comes back
            // empty.
            refresh.setEnableLoadMore(data.size() == 20);
            // Page 1 replaces the list, as after a new search or a refresh. Later pages append.
            if (page == 1) {
                adapter.setData(data);
            } else {
                adapter.AddData(data);
            }
        } else {
            // Null or empty data leaves the current list as it is and only disables load-more.
            refresh.setEnableLoadMore(false);
        }
        // Only page 1 chooses between list and empty view, so an empty later page keeps earlier
        // results visible.
        if (page == 1) {
            adapterEmptyView(data);
        }
    }

    private void adapterEmptyView(ArrayList<MasterActionModel> dataBean) {
        if (dataBean == null || dataBean.size() == 0) {
            recycler.setVisibility(View.GONE);
            empty_layout.setVisibility(View.VISIBLE);
            empty_text.setText("\u6ca1\u6709\u5339\u914d\u5230\u5185\u5bb9\uff0c\u8bd5\u4e00\u8bd5\u51cf\u5c11\u5173\u952e\u8bcd");
            // The tip line is cleared, so only the no-match message shows.
            empty_tip.setText("");
        } else {
            recycler.setVisibility(View.VISIBLE);
            empty_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.has_search_back://finish this page
                finish();
                break;
            default:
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
        // While the text is empty, pull-to-refresh is disabled, because a refresh would only stop
        // at goSearch's blank check. Non-empty text is stored as typed, without trimming, for
        // load-more to use.
        String hotKey = s.toString();
        if (TextUtils.isEmpty(hotKey)) {
            refresh.setEnableRefresh(false);
        } else {
            refresh.setEnableRefresh(true);
            search_key = hotKey;
        }
    }

    @Override
    public void call(RxBusEvent rxBusEvent) {
        super.call(rxBusEvent);
        LogUtil.d("RxBusEvent---HomeSearchActivity", rxBusEvent.getObject().toString());

        // Both event codes start a refresh. Through onRefresh, this reruns goSearch with the text
        // currently in the box.
        if (rxBusEvent.getWhat() == 44000) {
            refresh.autoRefresh();
        } else if (rxBusEvent.getWhat() == 44002) {
            refresh.autoRefresh();
        }
    }
}
