/*
 * Handles a tap on a regular banner image. onClick builds an AspectJ join point and passes it to
 * onClickAdvice, which takes the clicked View from the arguments and reads @SingleClick from
 * onClick's Method. It runs onClickBody only when XClickUtil.isFastDoubleClick returns false for
 * that view and the annotation value. onClickBody opens the banner's action string through an
 * ACTION_VIEW intent or in CommonWebActivity, started from the adapter's context; the adapter
 * binds each listener to one BannerNode when it creates the page.
 */
package com.talvalix.helper.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talvalix.helper.model.BannerNode;
import com.talvalix.helper.ui.conmom.activity.CommonWebActivity;
import com.talvalix.helper.util.other.ActivityLib;
import com.talvalix.helper.util.view.SingleClick;
import com.talvalix.helper.util.view.SingleClickAspect;
import com.talvalix.helper.util.view.XClickUtil;
import com.talvalix.helper.util.web.WebUtils;

import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class SnsBannerNodeClickListener implements View.OnClickListener {
    /**
     * Only its context field is used, and it must be an Activity for a tap to start anything.
     */
    final SnsBannerAdapter adapter;
    final BannerNode bannerNode;

    SnsBannerNodeClickListener(SnsBannerAdapter adapter, BannerNode bannerNode) {
        this.adapter = adapter;
        this.bannerNode = bannerNode;
    }

    /**
     * Set to null here and then filled by the static block below; the block has to come after this
     * declaration, or this initializer would reset the join point to null.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {initJoinPoints();}
    private static void initJoinPoints() {
        Factory factory = new Factory("SnsBannerAdapter.java", SnsBannerNodeClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.talvalix.helper.ui.view.SnsBannerNodeClickListener", "android.view.View", "v", "", "void"), 122);
    }

    @SuppressLint("NewApi")
    @SingleClick
    @Override
    public void onClick(View v) {
        // v is the only argument packed in, so it is the view onClickAdvice later finds as the
        // target.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        SingleClickAspect aspectOf = SingleClickAspect.aspectOf();
        ProceedingJoinPoint linkClosureAndJoinPoint = (ProceedingJoinPoint) joinPoint;
        onClickAdvice(this, v, joinPoint, aspectOf, linkClosureAndJoinPoint);
    }

    private static final void onClickAdvice(
            SnsBannerNodeClickListener snsBannerNodeClickListener,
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
        // A null v is not an instance of View, so such a tap stops here without running the body.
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
                onClickBody(snsBannerNodeClickListener, v, joinPoint1);
            }
        }
    }


    private static final void onClickBody(SnsBannerNodeClickListener nodeClickListener, View v, JoinPoint joinPoint) {
        String action = nodeClickListener.bannerNode.getAction();
        // Requires an action that ActivityLib.isEmpty rejects as non-empty and a context that is
        // an Activity; a null context also fails the instanceof test.
        if (!ActivityLib.isEmpty(action) && nodeClickListener.adapter.context != null && nodeClickListener.adapter.context instanceof Activity) {
            Activity activity = (Activity) nodeClickListener.adapter.context;

            // A true result from the in-app deep link check ends handling with no intent started.
            if (!WebUtils.checkDeepLinkInApplication(activity, action)) {

                WebUtils.checkToReplaceHttps(action);

                // jumpType 1 hands the action to the system through ACTION_VIEW; any other value
                // opens it in CommonWebActivity under the extra key "url".
                if (nodeClickListener.bannerNode.getJumpType() == 1) {
                    Uri uri = Uri.parse(nodeClickListener.bannerNode.getAction());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, CommonWebActivity.class);
                    intent.putExtra("url", nodeClickListener.bannerNode.getAction());
                    activity.startActivity(intent);
                }
            }
        }
    }
}
