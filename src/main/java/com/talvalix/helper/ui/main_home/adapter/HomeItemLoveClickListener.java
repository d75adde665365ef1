/*
 * Handles a tap on a love card in a home section's inner list, ignoring taps that XClickUtil
 * counts as a fast repeat. onClick builds a join point from the static part set when the class
 * loads and gives it to onClickAdvice. onClickAdvice picks the tapped View out of the arguments,
 * checks it against the SingleClick value on onClick and only then runs onClickBody. The body logs
 * a click event and defers to HomeListItemAdapter.clickHomeFeedNode with the model this listener
 * was created for.
 */
package com.talvalix.helper.ui.main_home.adapter;

import android.view.View;

import com.talvalix.helper.model.HomeArtcileItemModel;
import com.talvalix.helper.util.common.MobclickAgentUtils;
import com.talvalix.helper.util.view.SingleClick;
import com.talvalix.helper.util.view.SingleClickAspect;
import com.talvalix.helper.util.view.XClickUtil;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class HomeItemLoveClickListener implements View.OnClickListener {

    /**
     * Shared static description of onClick; initJoinPoint in the static block sets it before any
     * instance can be clicked.
     */
    private static JoinPoint.StaticPart tjp = null;
    final HomeListItemAdapter adapter;
    final HomeArtcileItemModel model;

    @SingleClick
    @Override
    public void onClick(View v) {
        // Packs this listener and v into a join point so the advice can read both the arguments
        // and onClick's signature.
        JoinPoint joinPoint = Factory.makeJP(tjp, this, this, v);
        onClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click body only when the click is not a fast repeat on the same view
    private static final void onClickAdvice(HomeItemLoveClickListener homeItemLoveClickListener, View view, JoinPoint thisJoinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint joinPoint) {
        View v = null;
        Object[] args = joinPoint.getArgs();
        // The first View argument is used; onClick has only v, so this finds it unless it is null.
        for (Object arg : args) {
            if (arg instanceof View) {
                v = (View) arg;
                break;
            }
        }

        // No view means no tap to judge, so the body is skipped.
        if (v == null) {
            return;
        }

        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        Method method = methodSignature.getMethod();
        // The SingleClick value on onClick is handed to XClickUtil.isFastDoubleClick with the
        // view; onClickBody runs only when that call returns false.
        if (method.isAnnotationPresent(SingleClick.class)) {
            SingleClick singleClick = method.getAnnotation(SingleClick.class);
            if (!XClickUtil.isFastDoubleClick(v, singleClick.value())) {
                onClickBody(homeItemLoveClickListener, view, joinPoint);
            }
        }
    }

    private static void initJoinPoint() {
        // Describes onClick, public and taking one View, as the signature every join point in this
        // class refers to.
        Factory factory = new Factory("HomeListItemAdapter.java", HomeItemLoveClickListener.class);
        tjp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.talvalix.helper.ui.main_home.adapter.HomeItemLoveClickListener", "android.view.View", "v", "", "void"), 107);
    }

    /**
     * Binds one love-card model to the adapter that will handle its navigation.
     */
    HomeItemLoveClickListener(HomeListItemAdapter homeListItemAdapter, HomeArtcileItemModel model) {
        this.adapter = homeListItemAdapter;
        this.model = model;
    }

    /**
     * Logs the love-daily article click before clickHomeFeedNode records its own type-based events
     * and opens the article.
     */
    private static final void onClickBody(HomeItemLoveClickListener homeItemLoveClickListener, View view, JoinPoint joinPoint) {
        MobclickAgentUtils.getInstance().setEvent(homeItemLoveClickListener.adapter.mContext, "home_loveDaily_articleClick");
        homeItemLoveClickListener.adapter.clickHomeFeedNode(homeItemLoveClickListener.model);
    }

    static {
        initJoinPoint();
    }
}
