/*
 * Handles a tap on a study card in a home section's inner list, dropping taps that XClickUtil
 * flags as a fast repeat on the same view. onClick builds a join point from the static part set in
 * the static block and runs onClickAdvice. onClickAdvice finds the tapped View, checks the
 * SingleClick value declared on onClick and then calls onClickBody. Unlike the case and love
 * listeners, the body does not go through the adapter's clickHomeFeedNode. It logs an event and
 * passes the model in a parameter map to ActionUtil.startForEors with the adapter's Context.
 */
package com.talvalix.helper.ui.main_home.adapter;

import android.view.View;

import com.talvalix.helper.model.HomeArtcileItemModel;
import com.talvalix.helper.util.common.MobclickAgentUtils;
import com.talvalix.helper.util.view.SingleClick;
import com.talvalix.helper.util.view.SingleClickAspect;
import com.talvalix.helper.util.view.XClickUtil;
import com.talvalix.helper.util.web.ActionUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class HomeItemStudyClickListener implements View.OnClickListener {

    /**
     * Static onClick description used by every join point of this class; set once when the class
     * loads.
     */
    private static JoinPoint.StaticPart tjp = null;
    final HomeListItemAdapter adapter;
    final HomeArtcileItemModel model;

    @SingleClick
    @Override
    public void onClick(View v) {
        // The join point carries this listener and v, which onClickAdvice reads back instead of
        // taking v directly.
        JoinPoint joinPoint = Factory.makeJP(tjp, this, this, v);
        onClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Runs the click body only when the click is not a fast repeat on the same view
    private static final void onClickAdvice(HomeItemStudyClickListener homeItemStudyClickListener, View view, JoinPoint thisJoinPoint, SingleClickAspect singleClickAspect, ProceedingJoinPoint joinPoint) {
        View v = null;
        Object[] args = joinPoint.getArgs();
        // Stops at the first View argument; with onClick's one parameter this is v.
        for (Object arg : args) {
            if (arg instanceof View) {
                v = (View) arg;
                break;
            }
        }

        // A null view leaves v unset and ends the tap here, with no event and no navigation.
        if (v == null) {
            return;
        }

        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        Method method = methodSignature.getMethod();
        // Reads the SingleClick value from onClick itself through the join point's method
        // signature; if the annotation were removed, the body would never run.
        if (method.isAnnotationPresent(SingleClick.class)) {
            SingleClick singleClick = method.getAnnotation(SingleClick.class);
            if (!XClickUtil.isFastDoubleClick(v, singleClick.value())) {
                onClickBody(homeItemStudyClickListener, view, joinPoint);
            }
        }
    }

    private static void initJoinPoint() {
        // Names onClick with one View parameter and a void return, the signature every join point
        // here refers to.
        Factory factory = new Factory("HomeListItemAdapter.java", HomeItemStudyClickListener.class);
        tjp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.talvalix.helper.ui.main_home.adapter.HomeItemStudyClickListener", "android.view.View", "v", "", "void"), 126);
    }

    /**
     * Captures the study model bound to the card so the tap opens that item even after the holder
     * is recycled.
     */
    HomeItemStudyClickListener(HomeListItemAdapter homeListItemAdapter, HomeArtcileItemModel model) {
        this.adapter = homeListItemAdapter;
        this.model = model;
    }

    private static final void onClickBody(HomeItemStudyClickListener homeItemStudyClickListener, View view, JoinPoint joinPoint) {
        MobclickAgentUtils.getInstance().setEvent(homeItemStudyClickListener.adapter.mContext, "home_loveLearn_courseClick");
        // The model goes under the key "model" in a fresh map, and an empty string is passed as
        // the second argument; what ActionUtil does with them is decided there.
        Map<String, Object> params = new HashMap<>();
        params.put("model", homeItemStudyClickListener.model);
        ActionUtil.startForEors(homeItemStudyClickListener.adapter.mContext, "", params);
    }

    static {
        initJoinPoint();
    }
}
