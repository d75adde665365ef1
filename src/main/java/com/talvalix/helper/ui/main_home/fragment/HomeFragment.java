/*
 * Shows the home tab: a pull-to-refresh RecyclerView whose adapter places a header of banner,
 * category tabs and course covers above an article list. initView wires the views and starts the
 * first load, and every pull repeats initViewData. initViewData requests the home data through
 * HomeServiceMethods and hands a successful result to adapterData. adapterData fills the header,
 * stores category ids and names as view tags and keeps courseList; the inner HeaderView reads
 * these back on a tap to open a search, post an RxBus event or open a course.
 */
package com.talvalix.helper.ui.main_home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalix.helper.R;
import com.talvalix.helper.model.CategoryModel;
import com.talvalix.helper.model.CourseCategory;
import com.talvalix.helper.model.HomeArtcileItemModel;
import com.talvalix.helper.model.HomeModel;
import com.talvalix.helper.thirdtool.rxbus.RxBus;
import com.talvalix.helper.thirdtool.rxbus.RxBusEvent;
import com.talvalix.helper.ui.conmom.fragment.BaseFragment;
import com.talvalix.helper.ui.main_home.adapter.HomeListAdapter;
import com.talvalix.helper.ui.main_home.api.HomeServiceMethods;
import com.talvalix.helper.ui.main_home.helper.IconHelper;
import com.talvalix.helper.ui.main_home.request.HomeRequest;
import com.talvalix.helper.ui.main_home.view.RecycleViewDivider;
import com.talvalix.helper.ui.search.activity.CategorySearchActivity;
import com.talvalix.helper.ui.search.activity.HomeSearchActivity;
import com.talvalix.helper.ui.view.CustomViewPager;
import com.talvalix.helper.util.common.MobclickAgentUtils;
import com.talvalix.helper.util.common.Util;
import com.talvalix.helper.util.device.DensityUtils;
import com.talvalix.helper.util.device.DisplayUtils;
import com.talvalix.helper.util.device.ScreenUtils;
import com.talvalix.helper.util.image.GlideImageLoader;
import com.talvalix.helper.util.view.SingleClick;
import com.talvalix.helper.util.web.ActionUtil;
import com.talvalix.helper.util.web.retrofit_rxjava.subscribers.PinkSubscriber;
import com.talvalix.helper.view.other.LogUtil;
import com.donkingliang.headerviewadapter.adapter.HeaderViewAdapter;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment {

    private MaterialHeader refresh_header;
    private SmartRefreshLayout refresh;
    private RecyclerView recycler;


    /**
     * Inflated once and then kept, so a later onCreateView returns the same tree with its loaded
     * data instead of inflating and fetching again.
     */
    private View root;
    private HeaderViewAdapter headerViewAdapter;
    /**
     * Holds the header widgets that adapterData fills; its root view is added to headerViewAdapter
     * as the list header in initView.
     */
    private HeaderView headerView;
    private HomeListAdapter homeListAdapter;
    /**
     * Replaced by adapterData on each successful load and read by the two course-cover taps at
     * index 0 and 1; it is null until the first data arrives.
     */
    private List<HomeArtcileItemModel> courseList;

    /**
     * 加载自定义布局
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
            Bundle savedInstanceState) {
        //复用已加载的布局
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_home, container, false);
            //初始化视图数据，缓存的布局已做过
            initView();
        }
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误
        ViewGroup parent = (ViewGroup) root.getParent();
        if (parent != null) {
            parent.removeView(root);
        }
        return root;
    }

    @Override
    public void initView() {
        super.initView();
        refresh = (SmartRefreshLayout) root.findViewById(R.id.refresh);
        recycler = (RecyclerView) root.findViewById(R.id.recycler);
        refresh_header = (MaterialHeader) root.findViewById(R.id.refresh_header);

        refresh.setEnableLoadMore(false);//是否启用加载更多
        // Pulling down reruns the whole load through initViewData. Load-more is off, so the list
        // is only ever replaced, never extended.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initViewData();
            }
        });
        refresh_header.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        // The header is inflated with the activity context and no parent; it joins the screen only
        // through addHeaderView below.
        headerView = new HeaderView(activity, R.layout.header_fragment_home);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局，这也是默认的
        recycler.setLayoutManager(linearLayoutManager);
        // Adds a transparent 5 dp divider between rows, which gives spacing only.
        recycler.addItemDecoration(new RecycleViewDivider(
                activity, LinearLayoutManager.VERTICAL, DensityUtils.dp2px(activity, 5),
                getResources()
                        .getColor(R.color.transparent)));

        homeListAdapter = new HomeListAdapter(activity);
        // HeaderViewAdapter wraps HomeListAdapter so the header sits before the article rows.
        // Later setData calls on homeListAdapter change only the rows beneath it.
        headerViewAdapter = new HeaderViewAdapter(homeListAdapter);
        headerViewAdapter.addHeaderView(headerView.getHead());
        recycler.setAdapter(headerViewAdapter);
        // The first load starts here, so it runs once per inflation of root and not on every
        // onCreateView.
        initViewData();
    }

    @Override
    public void initViewData() {
        super.initViewData();
        HomeRequest homeRequest = new HomeRequest();
        // Each load sends a new, empty HomeRequest; the anonymous subscriber feeds its results
        // back into this fragment.
        HomeServiceMethods.getInstance().getHomePageData(homeRequest, new PinkSubscriber<HomeModel>
                (activity) {

            @Override
            public void onFail(boolean isCommonError, String errorCode, String errorMsg) {
                // On failure the error is only logged, so the header and the list keep whatever an
                // earlier load put there.
                LogUtil.d(TAG, errorCode + ":::::::::::::::::" + errorMsg);
            }

            @Override
            public void onSuccess(HomeModel dataBean) {
                LogUtil.d(TAG, dataBean.toString());
                adapterData(dataBean);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Closes the pull-to-refresh indicator; the call is harmless when the load came
                // from initView rather than from a pull.
                refresh.finishRefresh();
            }
        });
    }

    /**
     * Copies one HomeModel into the header and the article list; a null model leaves everything
     * unchanged. Banner, article list, categories, course categories and course covers are each
     * handled on their own.
     */
    private void adapterData(HomeModel dataBean) {
        if (dataBean != null) {
            /**
             * 处理banner图
             */
            if (Util.listIsValid(dataBean.getBannerInfo())) {
                headerView.bannerViewPager.setVisibility(View.VISIBLE);
                headerView.bannerViewPager.showBanners(dataBean.getBannerInfo());
            } else {
                // The banner is hidden instead of keeping old pages when the new data has no valid
                // banner list.
                headerView.bannerViewPager.setVisibility(View.GONE);
            }
            /**
             * 处理文章数据
             */
            homeListAdapter.setData(dataBean.getArticleList());
            /**
             * 头部分类
             */
            int categroySize = dataBean.getCategory().size();
            // Only indexes 0 to 3 have tabs. With six categories the last two are dropped. With
            // two, tabs three and four keep their layout text and get no tags, which onClick
            // treats as a tap that does nothing. If a later load has fewer categories, the unused
            // tabs keep the text and tags of the earlier load.
            for (int i = 0; i < categroySize; i++) {
                CategoryModel item = dataBean.getCategory().get(i);
                switch (i) {
                    case 0:
                        headerView.home_categroy_tv_one.setText(item.getName());
                        // The cid goes into the home_categary_id tag and the name into the
                        // home_categary_name tag; onClick reads both back from the tapped tab, so
                        // the two tags are always set together.
                        headerView.home_categroy_tab_one.setTag(R.id.home_categary_id, item.getCid
                                ());
                        headerView.home_categroy_tab_one.setTag(R.id.home_categary_name, item
                                .getName());
                        break;
                    case 1:
                        headerView.home_categroy_tv_two.setText(item.getName());
                        headerView.home_categroy_tab_two.setTag(R.id.home_categary_id, item.getCid
                                ());
                        headerView.home_categroy_tab_two.setTag(R.id.home_categary_name, item
                                .getName());
                        break;
                    case 2:
                        headerView.home_categroy_tv_three.setText(item.getName());
                        headerView.home_categroy_tab_three.setTag(R.id.home_categary_id, item
                                .getCid());
                        headerView.home_categroy_tab_three.setTag(R.id.home_categary_name, item
                                .getName());
                        break;
                    case 3:
                        headerView.home_categroy_tv_four.setText(item.getName());
                        headerView.home_categroy_tab_four.setTag(R.id.home_categary_id, item
                                .getCid());
                        headerView.home_categroy_tab_four.setTag(R.id.home_categary_name, item
                                .getName());
                        break;
                }
            }

            /**
             * 头部系列课程分类
             */
            int course_category_size = dataBean.getCourse_category().size();
            // Follows the same four-slot rule as the categories above. The id tag holds the course
            // category's getId, but onClick reads only the name tag for these tabs.
            for (int i = 0; i < course_category_size; i++) {
                CourseCategory item = dataBean.getCourse_category().get(i);
                switch (i) {
                    case 0:
                        headerView.home_course_categroy_tv_one.setText(item.getName());
                        headerView.home_course_categroy_tab_one.setTag(R.id.home_categary_id,
                                item.getId());
                        headerView.home_course_categroy_tab_one.setTag(R.id.home_categary_name,
                                item.getName());
                        break;
                    case 1:
                        headerView.home_course_categroy_tv_two.setText(item.getName());
                        headerView.home_course_categroy_tab_two.setTag(R.id.home_categary_id,
                                item.getId());
                        headerView.home_course_categroy_tab_two.setTag(R.id.home_categary_name,
                                item.getName());
                        break;
                    case 2:
                        headerView.home_course_categroy_tv_three.setText(item.getName());
                        headerView.home_course_categroy_tab_three.setTag(R.id.home_categary_id,
                                item.getId());
                        headerView.home_course_categroy_tab_three.setTag(R.id.home_categary_name,
                                item.getName());
                        break;
                    case 3:
                        headerView.home_course_categroy_tv_four.setText(item.getName());
                        headerView.home_course_categroy_tab_four.setTag(R.id.home_categary_id,
                                item.getId());
                        headerView.home_course_categroy_tab_four.setTag(R.id.home_categary_name,
                                item.getName());
                        break;
                }
            }

            /**
             * 头部系列课程封面
             */
            courseList = dataBean.getCourseList();
            // Only the first two courses get covers, matching the two course taps in onClick. Any
            // further items stay in courseList but cannot be opened from the header.
            int courseList_size = courseList.size();
            for (int i = 0; i < courseList_size; i++) {
                HomeArtcileItemModel item = courseList.get(i);
                switch (i) {
                    case 0:
                        // The cover of courseList index 0 goes into the first image through
                        // GlideImageLoader's rounded loader with a colour placeholder; tapping
                        // home_course_tab_one opens that same item.
                        GlideImageLoader.create(headerView.home_course_image_one)
                                .loadRoundImageColorPlaceholder(item.getCover(), 6);
                        break;
                    case 1:
                        GlideImageLoader.create(headerView.home_course_image_two)
                                .loadRoundImageColorPlaceholder(item.getCover(), 6);
                        break;
                }
            }
        }

    }

    /**
     * A non-static inner class, so its click handler can use the fragment's activity,
     * startActivity and courseList. Its fields are package-private so adapterData can write into
     * them directly.
     */
    public class HeaderView implements View.OnClickListener {
        View head;
        ImageView hfh_top_bg, home_course_image_one, home_course_image_two;
        LinearLayout hfh_search_layout, home_course_categroy_tab_one, home_course_categroy_tab_two,
                home_course_categroy_tab_three, home_course_categroy_tab_four,
                home_categroy_tab_one, home_categroy_tab_two, home_categroy_tab_three,
                home_categroy_tab_four;
        TextView home_course_categroy_tv_one, home_course_categroy_tv_two,
                home_course_categroy_tv_three, home_course_categroy_tv_four, home_categroy_tv_one
                , home_categroy_tv_two, home_categroy_tv_three, home_categroy_tv_four;
        RelativeLayout home_course_tab_one, home_course_tab_two;
        CustomViewPager bannerViewPager;

        public HeaderView(final Context context, int resId) {
            // Inflated without a parent; the fragment adds head to the list through getHead.
            this.head = View.inflate(context, resId, null);
            hfh_top_bg = (ImageView) head.findViewById(R.id.hfh_top_bg);
            hfh_search_layout = (LinearLayout) head.findViewById(R.id.hfh_search_layout);
            home_course_categroy_tab_one = (LinearLayout) head.findViewById(R.id
                    .home_course_categroy_tab_one);
            home_course_categroy_tab_two = (LinearLayout) head.findViewById(R.id
                    .home_course_categroy_tab_two);
            home_course_categroy_tab_three = (LinearLayout) head.findViewById(R.id
                    .home_course_categroy_tab_three);
            home_course_categroy_tab_four = (LinearLayout) head.findViewById(R.id
                    .home_course_categroy_tab_four);
            home_course_categroy_tv_one = (TextView) head.findViewById(R.id
                    .home_course_categroy_tv_one);
            home_course_categroy_tv_two = (TextView) head.findViewById(R.id
                    .home_course_categroy_tv_two);
            home_course_categroy_tv_three = (TextView) head.findViewById(R.id
                    .home_course_categroy_tv_three);
            home_course_categroy_tv_four = (TextView) head.findViewById(R.id
                    .home_course_categroy_tv_four);
            home_categroy_tab_one = (LinearLayout) head.findViewById(R.id.home_categroy_tab_one);
            home_categroy_tab_two = (LinearLayout) head.findViewById(R.id.home_categroy_tab_two);
            home_categroy_tab_three = (LinearLayout) head.findViewById(R.id.home_categroy_tab_three);
            home_categroy_tab_four = (LinearLayout) head.findViewById(R.id.home_categroy_tab_four);
            home_categroy_tv_one = (TextView) head.findViewById(R.id.home_categroy_tv_one);
            home_categroy_tv_two = (TextView) head.findViewById(R.id.home_categroy_tv_two);
            home_categroy_tv_three = (TextView) head.findViewById(R.id.home_categroy_tv_three);
            home_categroy_tv_four = (TextView) head.findViewById(R.id.home_categroy_tv_four);
            home_course_tab_one = (RelativeLayout) head.findViewById(R.id.home_course_tab_one);
            home_course_tab_two = (RelativeLayout) head.findViewById(R.id.home_course_tab_two);
            home_course_image_one = (ImageView) head.findViewById(R.id.home_course_image_one);
            home_course_image_two = (ImageView) head.findViewById(R.id.home_course_image_two);

            // The screen width is read once, when the header is built; the course image heights
            // below are derived from it.
            int width = ScreenUtils.getScreenWidth(context);
            RelativeLayout.LayoutParams params_one = (RelativeLayout.LayoutParams)
                    home_course_image_one
                            .getLayoutParams();
            RelativeLayout.LayoutParams params_two = (RelativeLayout.LayoutParams)
                    home_course_image_two
                            .getLayoutParams();
            // Each course image gets the height (screen width minus 55 dp) / 4, using integer
            // division. For example, with a 1080 px screen where dip2px returns 165 px, the height
            // is 915 / 4 = 228 px. These are the images' own LayoutParams objects, so the new
            // height applies when the header is laid out.
            params_one.height = (width - DisplayUtils.dip2px(context, 55)) / 4;
            params_two.height = (width - DisplayUtils.dip2px(context, 55)) / 4;

            bannerViewPager = (CustomViewPager) head.findViewById(R.id.bannerViewPager);

            // Every tappable area of the header uses this one listener, and onClick tells them
            // apart by view id.
            hfh_search_layout.setOnClickListener(this);
            home_course_categroy_tab_one.setOnClickListener(this);
            home_course_categroy_tab_two.setOnClickListener(this);
            home_course_categroy_tab_three.setOnClickListener(this);
            home_course_categroy_tab_four.setOnClickListener(this);
            home_categroy_tab_one.setOnClickListener(this);
            home_categroy_tab_two.setOnClickListener(this);
            home_categroy_tab_three.setOnClickListener(this);
            home_categroy_tab_four.setOnClickListener(this);
            home_course_tab_one.setOnClickListener(this);
            home_course_tab_two.setOnClickListener(this);
        }

        /**
         * 防止多次点击
         *
         * @param v
         */
        @SingleClick
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // A statistics event is recorded before the search screen opens.
                case R.id.hfh_search_layout:
                    MobclickAgentUtils.getInstance().setEvent(activity, "words_technique_search");
                    startActivity(new Intent(activity, HomeSearchActivity.class));
                    break;
                case R.id.home_categroy_tab_one:
                case R.id.home_categroy_tab_two:
                case R.id.home_categroy_tab_three:
                case R.id.home_categroy_tab_four:
                    // The tags are read back as strings. parseInt needs the cid to be a decimal
                    // integer string for the statistics lookup. The cid is passed on as a String
                    // extra. A tab the home data has not filled yet does nothing.
                    if (v.getTag(R.id.home_categary_id) == null) break;
                    // The name tag is read without a null check because adapterData sets it in the
                    // same step as the id tag checked just above.
                    String id = v.getTag(R.id.home_categary_id).toString();
                    String name = v.getTag(R.id.home_categary_name).toString();
                    MobclickAgentUtils.getInstance().setEvent(activity, IconHelper.getAgentId
                            (Integer.parseInt(id)));
                    // Opens the category search with the tab's name as "title" and its cid as
                    // "cid".
                    Intent intent = new Intent(activity, CategorySearchActivity.class);
                    intent.putExtra("title", name);
                    intent.putExtra("cid", id);
                    startActivity(intent);
                    break;
                case R.id.home_course_categroy_tab_one:
                case R.id.home_course_categroy_tab_two:
                case R.id.home_course_categroy_tab_three:
                case R.id.home_course_categroy_tab_four:
                    // A course category tap only records a statistics event and posts the tab name
                    // on RxBus with code 90000. No activity is started here. A tab the home data
                    // has not filled yet does nothing.
                    if (v.getTag(R.id.home_categary_name) == null) break;
                    // The statistics event id is obtained from IconHelper using the tab name, the
                    // same string that is posted on the bus below.
                    MobclickAgentUtils.getInstance().setEvent(activity, IconHelper
                            .getStatisticalName(v.getTag(R.id.home_categary_name).toString()));
                    RxBus.getDefault().post(new RxBusEvent(90000,
                            v.getTag(R.id.home_categary_name).toString()));
                    break;
                case R.id.home_course_tab_one:
                    // The event is recorded before the bounds check, so a tap made before any
                    // course has loaded is still counted.
                    MobclickAgentUtils.getInstance().setEvent(activity,
                            "home_anual_vip_exclusive_course_click_113");
                    Map<String, Object> map = new HashMap<>();
                    // Index 0 matches the cover loaded into home_course_image_one in adapterData.
                    // Before the home data, or without that course, the tap does nothing.
                    if (courseList == null || courseList.size() < 1) break;
                    map.put("model", courseList.get(0));
                    // The course item is passed under the key "model", with an empty string as the
                    // second argument to ActionUtil.startForEors.
                    ActionUtil.startForEors(activity, "", map);
                    break;
                case R.id.home_course_tab_two:
                    MobclickAgentUtils.getInstance().setEvent(activity,
                            "home_anual_vip_exclusive_course_click_113");
                    // Same as the first cover tap, but it opens courseList index 1, so it needs at
                    // least two courses.
                    Map<String, Object> map2 = new HashMap<>();
                    if (courseList == null || courseList.size() < 2) break;
                    map2.put("model", courseList.get(1));
                    ActionUtil.startForEors(activity, "", map2);
                    break;
            }
        }

        /**
         * Called once, in initView, to add the header view to headerViewAdapter.
         */
        public View getHead() {
            return head;
        }
    }
}
