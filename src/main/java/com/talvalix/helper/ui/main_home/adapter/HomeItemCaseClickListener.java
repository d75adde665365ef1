/*
 * Handles a tap on a case card in a home section's inner list, and drops taps that XClickUtil
 * reports as a fast repeat on the same view. onClick wraps its call in a join point built from the
 * static part set in the static block. It passes that join point to onClickAdvice, which finds the
 * tapped View, reads the SingleClick value from onClick and, if the tap passes, calls onClickBody.
 * onClickBody logs an analytics event and hands the card's model to the owning
 * HomeListItemAdapter, which opens the detail screen. tjp must be set before the first tap, and
 * the static initializer does this when the class loads.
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

class HomeItemCaseClickListener implements View.OnClickListener {

    /**
     * Static description of onClick shared by every instance of this listener; it is filled once
     * by initJoinPoint.
     */
    private static JoinPoint.StaticPart tjp = null;
    final HomeListItemAdapter adapter;
    final HomeArtcileItemModel model;

    @SingleClick
    @Override
    public void onClick(View v) {
        // The join point records this listener as target and v as the only argument; onClickAdvice
        // reads the view back from these arguments.
        JoinPoint joinPoint = Factory.makeJP(tjp, this, this, v);
        onClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click body only when the click is not a fast repeat on the same view
    private static final void onClickAdvice(HomeItemCaseClickListener homeItemCaseClickListener, View view, JoinPoint thisJoinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint joinPoint) {
        View v = null;
        Object[] args = joinPoint.getArgs();
        // Takes the first View among the arguments; with onClick's single parameter this is v
        // itself.
        for (Object arg : args) {
            if (arg instanceof View) {
                v = (View) arg;
                break;
            }
        }

        // A null view matches no instanceof check, so the tap is dropped: no event is logged and
        // nothing opens.
        if (v == null) {
            return;
        }

        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        Method method = methodSignature.getMethod();
        // The interval comes from the SingleClick annotation on onClick, found through the join
        // point signature. Changing that annotation's value changes what XClickUtil treats as a
        // repeat. Without the annotation the body never runs.
        if (method.isAnnotationPresent(SingleClick.class)) {
            SingleClick singleClick = method.getAnnotation(SingleClick.class);
            if (!XClickUtil.isFastDoubleClick(v, singleClick.value())) {
                onClickBody(homeItemCaseClickListener, view, joinPoint);
            }
        }
    }

    private static void initJoinPoint() {
        // Builds the onClick signature that every join point made in onClick shares.
        Factory factory = new Factory("HomeListItemAdapter.java", HomeItemCaseClickListener.class);
        tjp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.talvalix.helper.ui.main_home.adapter.HomeItemCaseClickListener", "android.view.View", "v", "", "void"), 92);
    }

    /**
     * adapter supplies the Context and clickHomeFeedNode, and model is the card bound at creation.
     * A recycled holder therefore gets a new listener rather than an updated one.
     */
    HomeItemCaseClickListener(HomeListItemAdapter homeListItemAdapter, HomeArtcileItemModel model) {
        this.adapter = homeListItemAdapter;
        this.model = model;
    }

    /**
     * Logs the case-article click, then lets clickHomeFeedNode log by model type and start the
     * detail activity.
     */
    private static final void onClickBody(HomeItemCaseClickListener homeItemCaseClickListener, View view, JoinPoint joinPoint) {
        MobclickAgentUtils.getInstance().setEvent(homeItemCaseClickListener.adapter.mContext, "home_chatCase_articleClick");
        homeItemCaseClickListener.adapter.clickHomeFeedNode(homeItemCaseClickListener.model);
    }

    static {
        initJoinPoint();
    }
}
