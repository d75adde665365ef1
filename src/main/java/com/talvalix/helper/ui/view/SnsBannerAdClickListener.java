/*
 * Handles a tap on an ad banner image. onClick wraps the call in an AspectJ join point and hands
 * it to onClickAdvice, which finds the clicked View among the arguments and reads @SingleClick
 * from onClick's Method. It calls onClickBody only when XClickUtil.isFastDoubleClick returns false
 * for that view and the annotation value. onClickBody opens the ad's click URL, either through an
 * ACTION_VIEW intent or inside CommonWebActivity, starting from the adapter's context.
 */
package com.talvalix.helper.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.talvalix.helper.ui.conmom.activity.CommonWebActivity;
import com.talvalix.helper.util.ad.common.AdStdNode;
import com.talvalix.helper.util.view.SingleClick;
import com.talvalix.helper.util.view.SingleClickAspect;
import com.talvalix.helper.util.view.XClickUtil;
import com.talvalix.helper.util.web.WebUtils;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class SnsBannerAdClickListener implements View.OnClickListener {
    /**
     * Only its context field is read, in onClickBody, and it must be an Activity for a tap to open
     * anything.
     */
    final SnsBannerAdapter adapter;
    final AdStdNode adNode;


    SnsBannerAdClickListener(SnsBannerAdapter adapter, AdStdNode adNode) {
        this.adapter = adapter;
        this.adNode = adNode;
    }

    /**
     * Set to null here and then filled by the static block below; the block has to stay after this
     * declaration, or this initializer would overwrite the join point with null.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {initJoinPoints();}
    private static void initJoinPoints() {
        Factory factory = new Factory("SnsBannerAdapter.java", SnsBannerAdClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.talvalix.helper.ui.view.SnsBannerAdClickListener", "android.view.View", "v", "", "void"), 85);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // The join point carries this listener as target and v as its only argument, which is what
        // onClickAdvice scans for the clicked View.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
        ProceedingJoinPoint linkClosureAndJoinPoint = (ProceedingJoinPoint) joinPoint;
        onClickAdvice(this, v, joinPoint, aspectOf, linkClosureAndJoinPoint);
    }

    private static final void onClickAdvice(
            SnsBannerAdClickListener snsBannerAdClickListener,
            View v, JoinPoint joinPoint,
            SingleClickAspect aspectOf,
            ProceedingJoinPoint joinPoint1) {

        // 查找被点击的 View 参数
        View targetView = null;
        // 获取连接点方法运行时的传入实参
        Object[] args = joinPoint1.getArgs();
        for (Object arg : args) {
            if (arg instanceof View) {
                targetView = (View) arg;
                break;
            }
        }
        // Since v is the only argument, a null v fails the instanceof test and the tap is dropped
        // here.
        if (targetView == null) return;

        // 获取连接点的方法签名对象
        MethodSignature signature = (MethodSignature) joinPoint1.getSignature();
        // Method对象
        Method method = signature.getMethod();
        // 方法存在SingleClick注解
        if (method.isAnnotationPresent(SingleClick.class)) {
            // 获取注解对象
            SingleClick singleClick = method.getAnnotation(SingleClick.class);
            // 检查是否重复点击
            if(!XClickUtil.isFastDoubleClick(targetView, singleClick.value())) {
                // 如果不是重复点击，就执行原方法体内容
                onClickBody(snsBannerAdClickListener, v, joinPoint1);
            }
        }
    }

    private static final void onClickBody(SnsBannerAdClickListener adClickListener, View v, JoinPoint joinPoint) {
        // A non-empty click URL and a context that is an Activity are both required; instanceof is
        // already false for a null context, so otherwise the tap does nothing.
        if (!TextUtils.isEmpty(adClickListener.adNode.getClickUrl()) && adClickListener.adapter.context != null && adClickListener.adapter.context instanceof Activity) {
            Activity activity = (Activity) adClickListener.adapter.context;

            // When the in-app deep link check returns true, no intent is started here.
            if (!WebUtils.checkDeepLinkInApplication(activity, adClickListener.adNode.getClickUrl())) {
                // jumpType 1 sends the URL to whatever app handles ACTION_VIEW for it; any other
                // value, including 0, loads it in CommonWebActivity under the extra key "url".
                if (adClickListener.adNode.getJumpType() == 1) {
                    Uri uri = Uri.parse(adClickListener.adNode.getClickUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, CommonWebActivity.class);
                    intent.putExtra("url", adClickListener.adNode.getClickUrl());
                    activity.startActivity(intent);
                }
            }
        }
    }

}
