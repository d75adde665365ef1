/*
 * Handles taps on a home section's title row, using the same SingleClick check as the item cards,
 * and opens the full list for that section. The target comes from the type of the first item in
 * the section's getList(). Type 2 opens CaseActivity, 1 opens DailyActivity, and 0 posts an RxBus
 * event with code 90000 instead of starting an activity. A null or empty list, or any other type,
 * does nothing. Each route logs its own analytics event with the outer adapter's Context before
 * acting.
 */
package com.talvalix.helper.ui.main_home.adapter;

import android.content.Intent;
import android.view.View;

import com.talvalix.helper.model.HomeArticle;
import com.talvalix.helper.thirdtool.rxbus.RxBus;
import com.talvalix.helper.thirdtool.rxbus.RxBusEvent;
import com.talvalix.helper.ui.main_case.activity.CaseActivity;
import com.talvalix.helper.ui.main_lovedaliy.activity.DailyActivity;
import com.talvalix.helper.util.common.MobclickAgentUtils;
import com.talvalix.helper.util.view.SingleClick;
import com.talvalix.helper.util.view.SingleClickAspect;
import com.talvalix.helper.util.view.XClickUtil;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class HomeMoreClickListener implements View.OnClickListener {

    /**
     * Static description of onClick shared by all instances, set by initJoinPoint when the class
     * loads.
     */
    private static JoinPoint.StaticPart tjp = null;
    final HomeListAdapter adapter;
    final HomeArticle bean;

    @SingleClick
    @Override
    public void onClick(View v) {
        // Records this listener and v in a join point; the advice recovers both the view and
        // onClick's annotation from it.
        JoinPoint joinPoint = Factory.makeJP(tjp, this, this, v);
        onClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click body only when the click is not a fast repeat on the same view
    private static final void onClickAdvice(HomeMoreClickListener homeMoreClickListener, View view, JoinPoint thisJoinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint joinPoint) {
        View v = null;
        Object[] args = joinPoint.getArgs();
        // The first View argument is the tapped title row, since onClick takes only v.
        for (Object arg : args) {
            if (arg instanceof View) {
                v = (View) arg;
                break;
            }
        }

        // A null view cannot be checked for repeats, so the tap is ignored.
        if (v == null) {
            return;
        }

        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        Method method = methodSignature.getMethod();
        // The SingleClick value on onClick is the interval handed to XClickUtil; a tap judged a
        // fast repeat never reaches onClickBody.
        if (method.isAnnotationPresent(SingleClick.class)) {
            SingleClick singleClick = method.getAnnotation(SingleClick.class);
            if (!XClickUtil.isFastDoubleClick(v, singleClick.value())) {
                onClickBody(homeMoreClickListener, view, joinPoint);
            }
        }
    }

    private static void initJoinPoint() {
        // Builds the signature of onClick, taking one View, that each join point in this class
        // refers to.
        Factory factory = new Factory("HomeListAdapter.java", HomeMoreClickListener.class);
        tjp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.talvalix.helper.ui.main_home.adapter.HomeMoreClickListener", "android.view.View", "v", "", "void"), 92);
    }

    /**
     * Keeps the outer adapter for its Context and the section's article for routing.
     */
    HomeMoreClickListener(HomeListAdapter homeListAdapter, HomeArticle homeArticle) {
        this.adapter = homeListAdapter;
        this.bean = homeArticle;
    }

    private static final void onClickBody(HomeMoreClickListener homeMoreClickListener, View view, JoinPoint joinPoint) {
        // The size check guards get(0). Only the first item's type is read, so the route depends
        // entirely on item 0, e.g. a list whose first item has type 1 opens DailyActivity.
        if (homeMoreClickListener.bean.getList() != null && homeMoreClickListener.bean.getList().size() > 0) {
            // 2, 1 and 0 are the same type values HomeListItemAdapter uses for case, love and
            // study cards.
            if (homeMoreClickListener.bean.getList().get(0).getType() == 2) {
                MobclickAgentUtils.getInstance().setEvent(homeMoreClickListener.adapter.mContext, "home_chatCase_moreClick");
                homeMoreClickListener.adapter.mContext.startActivity(new Intent(homeMoreClickListener.adapter.mContext, CaseActivity.class));
            } else if (homeMoreClickListener.bean.getList().get(0).getType() == 1) {
                MobclickAgentUtils.getInstance().setEvent(homeMoreClickListener.adapter.mContext, "home_loveDaily_moreClick");

                homeMoreClickListener.adapter.mContext.startActivity(new Intent(homeMoreClickListener.adapter.mContext, DailyActivity.class));
            } else if (homeMoreClickListener.bean.getList().get(0).getType() == 0) {
                MobclickAgentUtils.getInstance().setEvent(homeMoreClickListener.adapter.mContext, "home_loveLearn_more");
                // The study section posts code 90000 with an empty string on the default RxBus;
                // what follows is decided by whatever subscribes to that code.
                RxBus.getDefault().post(new RxBusEvent(90000, ""));
            }
        }

    }

    static {
        initJoinPoint();
    }
}
