/*
 * Shows a looping banner carousel with indicator dots that advances by itself every three seconds.
 * showBanners copies the list into SnsBannerAdapter and starts a single-thread scheduler.
 * ScrollTask posts the next page index to a Handler, which moves the ViewPager. Dragging stops the
 * scheduler and going idle starts a new one. onPageSelected redraws the dots and reports ad nodes
 * as displayed. setAdStdNode places one ad node into the same list and shows it again. The list
 * field is shared by these paths.
 */
package com.talvalix.helper.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talvalix.helper.R;
import com.talvalix.helper.contrat.enumconst.AdEnumConst;
import com.talvalix.helper.util.ad.AdManager;
import com.talvalix.helper.util.ad.common.AdShowRule;
import com.talvalix.helper.util.ad.common.AdStdNode;
import com.talvalix.helper.util.device.DensityUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class CustomViewPager extends LinearLayout implements ViewPager.OnPageChangeListener {

    private ViewPager bannerViewPager;// 广告栏
    private SnsBannerAdapter snsBannerAdapter;// 广告栏适配器
    private LinearLayout mCircleLay;// 点的容器
    private LinearLayout.LayoutParams circleParams;
    /**
     * Holds the same list object that was passed to showBanners, not a copy, so setAdStdNode
     * changes the caller's list in place.
     */
    private List bannerNodes;
    private boolean isScrollBanner = true;// 是否自动滚动广告栏
    private RelativeLayout sns_emotion_top_banner;
    private ScheduledExecutorService scheduledExecutorService;
    private ScrollTask scrollTask;
    /**
     * Size of the copy handed to the adapter. Auto-scroll needs it above 1, and a value of 1 hides
     * the dots.
     */
    private int len;
    /**
     * ScrollTask runs on the executor thread, so it only posts the target index here. The page
     * change itself happens on the thread that created this Handler, which is the thread that
     * built the view.
     */
    Handler pageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            bannerViewPager.setCurrentItem(msg.what);
            super.handleMessage(msg);
        }
    };

    public CustomViewPager(Context context) {
        super(context);
        initPara(context, null, 0);
        initView(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPara(context, attrs, 0);
        initView(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPara(context, attrs, defStyle);
        initView(context);
    }

    private void initPara(Context context, AttributeSet attrs, int defStyle) {

    }

    private void initView(Context context) {
        // Inflated with no parent, so layout params are set by hand after addView.
        LinearLayout bannerLayout = (LinearLayout)  LayoutInflater.from(getContext()).inflate(R.layout.custom_banner_viewpaper, null);
        addView(bannerLayout);
        bannerLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        sns_emotion_top_banner = (RelativeLayout) bannerLayout.findViewById(R.id.sns_emotion_top_banner);

        bannerViewPager = (ViewPager) bannerLayout
                .findViewById(R.id.custom_viewpager);
        bannerViewPager.setOnPageChangeListener(this);

        mCircleLay = (LinearLayout) bannerLayout.findViewById(R.id.circle_lay);
        // Each dot is 5dp square with a 5dp gap to its right, and sits 68dp above the bottom.
        circleParams = new LinearLayout.LayoutParams(
                DensityUtils.dp2px(context, 5f),
                DensityUtils.dp2px(context, 5f));
        circleParams.rightMargin = DensityUtils.dp2px(context, 5f);
        circleParams.bottomMargin = DensityUtils.dp2px(context, 68f);

        snsBannerAdapter = new SnsBannerAdapter(getContext());
    }

    /**
     * A null list also clears bannerNodes, so later dot redraws return early.
     */
    public void showBanners(List banners) {
        bannerNodes = banners;
        if (banners == null)
            return;
        // 复制一份列表交给适配器
        List bannerNodess = new LinkedList<>(banners);
        len = bannerNodess.size();
        snsBannerAdapter.setData(bannerNodess);
        bannerViewPager.setAdapter(snsBannerAdapter);
        // Starts far into the page range so the pager can scroll back from the start. For example,
        // 3 banners give item 30000, and 30000 % 3 = 0 maps to the first banner in onPageSelected.
        bannerViewPager.setCurrentItem(bannerNodess.size() * 10000);
        snsBannerAdapter.notifyDataSetChanged();
        // The scheduler is created only when none is running, so repeat calls just swap the data.
        // run() posts one advance at once, and the repeating task first fires after 3 seconds.
        if (scheduledExecutorService == null) {
            scheduledExecutorService = getScheduledExecutorService();
            scrollTask = new ScrollTask();
            scrollTask.run();
            // 当 Handler 被创建会关联到创建它的当前线程的消息队列，该 Handler 用于往消息队列发送消息
            // 消息队列中的消息由当前线程内部进行处理
            scheduledExecutorService.scheduleAtFixedRate(scrollTask, 3, 3, TimeUnit.SECONDS);
            isScrollBanner = true;
        }
    }

    /**
     * 轮播动画
     */
    private class ScrollTask implements Runnable {
        public void run() {
            // Skips when there is one banner or none, or after stopScrollBanner has cleared the
            // flag. The next index may be past the current item count; the pager handles that.
            if (len > 1 && isScrollBanner) {
                synchronized (bannerViewPager) {
                    Message msg = pageHandler.obtainMessage();
                    msg.what = bannerViewPager.getCurrentItem() + 1;
                    pageHandler.sendMessage(msg);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // ViewPager reports 1 for a drag and 0 for idle. A drag stops auto-scroll, and idle starts
        // a fresh scheduler without an immediate advance. State 2, settling, is ignored.
        if (arg0 == 1) {
            stopScrollBanner();
        } else if (arg0 == 0) {
            if (scheduledExecutorService == null) {
                scheduledExecutorService = getScheduledExecutorService();
                scrollTask = new ScrollTask();
                scheduledExecutorService.scheduleAtFixedRate(scrollTask, 3, 3, TimeUnit.SECONDS);
                isScrollBanner = true;
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The dots are rebuilt on every selection, one per banner node. The node at position %
        // size is checked. For example, with 3 nodes, position 30001 checks dot 1.
        mCircleLay.removeAllViews();
        if (bannerNodes == null)
            return;
        for (int i = 0; i < bannerNodes.size(); i++) {
            ImageView mCircleImg = new ImageView(getContext());
            if (i == position % bannerNodes.size()) {
                mCircleImg.setImageDrawable(getResources().getDrawable(
                        R.drawable.circle_guide_checked));
            } else {
                mCircleImg.setImageDrawable(getResources().getDrawable(
                        R.drawable.circle_guide_not_checked));
            }
            mCircleLay.addView(mCircleImg, circleParams);
        }
        // A single banner needs no indicator, so the dots just built are removed.
        if (len == 1) {
            mCircleLay.removeAllViews();
        }
        // Only AdStdNode entries are reported to AdManager, and each report happens when that page
        // becomes selected.
        int temp = position % bannerNodes.size();
        Object obj = bannerNodes.get(temp);
        if (obj != null && (obj instanceof AdStdNode)) {
            AdStdNode node = (AdStdNode) obj;
            AdManager.getInstance(getContext()).displayReport(node);
        }
    }

    /**
     * 停止广告栏的动画
     */
    public void stopScrollBanner() {
        // A shut-down executor takes no new tasks, so the field is set to null. Then the next idle
        // state or showBanners builds a new one.
        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }
        if (scrollTask != null) {
            // Clearing the flag makes any ScrollTask run still pending post nothing.
            isScrollBanner = false;
            scrollTask = null;
        }
    }

    /**
     * @Title: getScheduledExecutorService
     * @Description: get ScheduledExecutorService
     */
    public ScheduledExecutorService getScheduledExecutorService() {
        // Creates the executor lazily and stores it in the field, so callers that assign the
        // return value get the same object.
        if (scheduledExecutorService == null) {
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }
        return scheduledExecutorService;
    }

    /**
     * Acts only on rules of type I. The loop keeps the last AdStdNode it finds, and only that one
     * is removed before the new node is placed. The node goes in at index rule.getNum(), or at the
     * end if the list is shorter. For example, with 4 items and num 2 the ad becomes the third
     * banner; with 1 item and num 2 it is appended.
     */
    public void setAdStdNode(AdStdNode node) {
        if (node != null) {
            AdShowRule rule = node.getAdShowRule();
            if (rule != null) {
                if (rule.getType() == AdEnumConst.AdShowType.I) {
                    if (bannerNodes == null) {
                        bannerNodes = new ArrayList();
                    }
                    Object obj = null;
                    for (Object object : bannerNodes) {
                        if (object != null && object instanceof AdStdNode) {
                            obj = object;
                        }
                    }
                    if (obj != null) {
                        bannerNodes.remove(obj);
                    }
                    if (bannerNodes.size() < rule.getNum()) {
                        bannerNodes.add(node);
                    } else {
                        bannerNodes.add(rule.getNum(), node);
                    }
                    // Reuses showBanners to refresh the adapter copy and the count. Because the
                    // scheduler already exists, the scrolling timing is unchanged.
                    showBanners(bannerNodes);
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Shuts down the executor thread so it stops posting page changes once the view leaves the
        // window.
        stopScrollBanner();
    }

}
