/*
 * Wraps the com.bytedance openadsdk ad SDK behind a process-wide singleton. applicationInit must
 * run first: it sets the static isHasTT flag that showTTAd checks, and it initialises
 * TTAdManagerHolder, which the draw and banner loaders later fetch. showTTAd and showPageAd hand
 * each request to a new TTAdPlatform. Draw-feed and banner requests instead build an AdSlot here
 * and load it through a TTAdNative. Banner loads share the mExpressContainer and startTime fields
 * with bindAdListener, whose render callback puts the rendered view into the container, and
 * results reach the caller through the QDD* callback interfaces.
 */
package com.welvaria.show;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.welvaria.show.callback.QDDADCallback;
import com.welvaria.show.callback.QDDBindAdCallback;
import com.welvaria.show.callback.QDDDRAWADCallback;
import com.welvaria.show.callback.QDDPAGEADCallback;
import com.welvaria.show.tt.TTAdManagerHolder;
import com.welvaria.show.tt.TTAdPlatform;
import com.welvaria.show.util.UIUtils;

import java.util.List;

public class QuadsSDKManager {

    /**
     * Created lazily on the first getInstance call; all callers then share this one instance and
     * its fields.
     */
    private static QuadsSDKManager instance;

    public static QuadsSDKManager getInstance() {
        if (instance == null) {
            instance = new QuadsSDKManager();
        }
        return instance;
    }

    /**
     * Must be called before showTTAd, otherwise hasTT returns false and that request is skipped.
     */
    public void applicationInit(Context cxt) {
        isHasTT = true;
        TTAdManagerHolder.init(cxt, "YOUR_TT_APP_ID", "恋爱攻略");
    }

    /**
     * When applicationInit has not run, this does nothing and never invokes the callback.
     * Otherwise it builds a TTAdPlatform from the fixed slot id, the user id, the constant 1 and a
     * fixed extra string, and lets it show the ad and report to callback.
     */
    public void showTTAd(Activity activity, String userID, QDDADCallback callback) {
        if (hasTT()) {
            TTAdPlatform ttAdPlatform = new TTAdPlatform(
                    activity,
                    "945281908",
                    userID,
                    1,
                    "media_extra");
            ttAdPlatform.showTTAd(activity, callback);
        }
    }


    /**
     * Unlike showTTAd, this is not gated by hasTT. It passes adContainer so loadSplashAd has a
     * place for the splash, with an empty user id and extra string.
     */
    public void showPageAd(Activity activity, FrameLayout adContainer, QDDPAGEADCallback callback)
    {
        TTAdPlatform ttAdPlatform = new TTAdPlatform(
                activity,
                "887340946",
                "",
                1,
                "",
                adContainer);
        ttAdPlatform.loadSplashAd(callback);
    }

    /**
     * Reassigned on every draw or banner load, so these hold only the manager and native loader
     * from the latest request.
     */
    TTAdManager ttAdManager;
    TTAdNative mTTAdNative;
    /**
     * Requests draw-feed express ads sized to the screen width in dp by UIUtils.getHeight, and
     * hands the raw list to the callback without rendering. An AdCount of 0 becomes 2, so 0 asks
     * for 2 ads while 3 asks for 3.
     */
    private void ShowDrawAd(Activity activity,int AdCount,QDDDRAWADCallback callback) {
            //step2:创建TTAdManager对象
             ttAdManager = TTAdManagerHolder.get();
            //step3:申请部分权限
            TTAdManagerHolder.get().requestPermissionIfNecessary(activity);
            //step4:创建TTAdNative对象
            mTTAdNative = ttAdManager.createAdNative(activity);
            float expressViewWidth = UIUtils.getScreenWidthDp(activity);
            float expressViewHeight = UIUtils.getHeight(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("945199786") //广告位id
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setAdCount(AdCount==0?2:AdCount) //未指定数量时请求2条
                .build();
        mTTAdNative.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The SDK message is dropped and the code is reported with a fixed hint text
                // instead.
                callback.OnError("quads日志",code,"请查看对接文档错误码或联系业务对接");
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // The list is passed straight through, including a null or empty one, unlike the
                // banner loaders, which check it first.
                callback.OnSuccess("quads日志",ads);
            }
        });

    }
    /**
     * Static, so it reads the flag set by applicationInit whichever instance is used.
     */
    private static boolean hasTT() {
        return isHasTT;
    }

    /**
     * Container that onRenderSuccess fills. Each banner load overwrites it, so a render that
     * finishes after a newer load lands in the newer container.
     */
    private FrameLayout mExpressContainer;
    /**
     * Time of the most recent banner load, used by the render callbacks to log elapsed render time
     * in milliseconds.
     */
    private long startTime;


    /**
     * Clears the container up front, requests one banner express ad of AdWidth by AdHight dp, and
     * only renders it. The view is added to the container later, in onRenderSuccess.
     */
    private void loadBannerAd(Activity activity,int AdWidth,int AdHight,FrameLayout mBannerContainer,QDDBindAdCallback bindAdCallback) {
        mExpressContainer = mBannerContainer;

        mExpressContainer.removeAllViews();
        //step2:创建TTAdManager对象
        ttAdManager = TTAdManagerHolder.get();
        //step3:申请部分权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(activity);
        //step4:创建TTAdNative对象
        mTTAdNative = ttAdManager.createAdNative(activity);
        //step5:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("945261013") //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(AdWidth, AdHight) //期望模板广告view的size,单位dp
                .build();

        //step6:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                bindAdCallback.OnError("quads日志",code,message);
                // Clearing again means a failed load leaves no stale banner behind.
                mBannerContainer.removeAllViews();

            }


            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result ends here without touching bindAdCallback, so the caller
                // gets neither an error nor a show event.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                TTNativeExpressAd mTTAd = ads.get(0);
                // Carousel interval of 30 * 1000 = 30000 ms.
                mTTAd.setSlideIntervalTime(30 * 1000);
                // The listener has to be bound before render() so that onRenderSuccess can catch
                // the rendered view.
                bindAdListener(mTTAd,bindAdCallback);
                startTime = System.currentTimeMillis();
                Log.e("quads日志", "onNativeExpressAdLoad: " +startTime );
                mTTAd.render();//调用render开始渲染广告
            }
        });

    }


    /**
     * Same flow as loadBannerAd; only the slot id in the AdSlot differs.
     */
    private void loadBannerAdMore(Activity activity,int AdWidth,int AdHight,FrameLayout mBannerContainer,QDDBindAdCallback bindAdCallback) {
        mExpressContainer = mBannerContainer;

        mExpressContainer.removeAllViews();
        //step2:创建TTAdManager对象
        ttAdManager = TTAdManagerHolder.get();
        //step3:申请部分权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(activity);
        //step4:创建TTAdNative对象
        mTTAdNative = ttAdManager.createAdNative(activity);
        //step5:创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("945275850") //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(AdWidth, AdHight) //期望模板广告view的size,单位dp
                .build();

        //step6:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                bindAdCallback.OnError("quads日志",code,message);
                mBannerContainer.removeAllViews();

            }


            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                TTNativeExpressAd mTTAd = ads.get(0);
                mTTAd.setSlideIntervalTime(30 * 1000);
                bindAdListener(mTTAd,bindAdCallback);
                startTime = System.currentTimeMillis();
                Log.e("quads日志", "onNativeExpressAdLoad: " +startTime );
                mTTAd.render();//调用render开始渲染广告
            }
        });

    }

    /**
     * Shared by both download listeners, so the downloading message is logged once per manager
     * instance rather than on every progress update; nothing resets it.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * Clicks and shows are forwarded to qddBindAdCallback, while render failures are only logged.
     */
    private void bindAdListener(TTNativeExpressAd ad,QDDBindAdCallback qddBindAdCallback) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.e("quads日志", "onAdClicked: 广告被点击" );
                qddBindAdCallback.OnClick("quads日志");
            }

            @Override
            public void onAdShow(View view, int type) {
              Log.e("quads日志", "onAdShow: 广告展示" );
              qddBindAdCallback.OnShowAd("quads日志");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Elapsed time is measured from the startTime of the latest load, not necessarily
                // this ad's.
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
            }
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高 单位 dp
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                Log.e("quads日志", "onRenderSuccess: 渲染成功");
                // Removing first keeps at most one banner view in the container, even when the
                // carousel renders again.
                mExpressContainer.removeAllViews();
                mExpressContainer.addView(view);
            }
        });
        // 仅下载类广告(交互类型4)需要下载监听
        if (ad.getInteractionType() != 4) {
            return;
        }
        // Download events are only logged; none of them reaches the caller's callback.
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Log.e("quads日志", "onIdle: 点击开始下载" );
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    Log.e("quads日志", "onDownloadActive: 下载中，点击暂停" );
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.e("quads日志", "onDownloadPaused: 下载暂停，点击继续" );
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.e("quads日志", "onDownloadFailed: 下载失败，点击重新下载" );
            }

            @Override
            public void onInstalled(String fileName, String appName) {
               Log.e("quads日志", "onInstalled: 安装完成，点击图片打开" );
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.e("quads日志", "onInstalled: 点击安装" );
            }
        });
    }
    /**
     * Same logging as the download listener in bindAdListener, but for a TTBannerAd, and it shares
     * the once-only mHasShowDownloadActive flag.
     */
    private void bindDownloadListener(TTBannerAd ad) {
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Log.e("quads日志", "onIdle: 点击图片开始下载" );
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                    Log.e("quads日志", "onIdle: 下载中，点击图片暂停" );
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.e("quads日志", "下载暂停，点击图片继续" );
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.e("quads日志", "下载失败，点击图片重新下载" );
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.e("quads日志", "安装完成，点击图片打开" );
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.e("quads日志", "点击图片安装" );
            }
        });
    }

    /**
     * Static and false until applicationInit sets it; every later hasTT call sees the change.
     */
    private static boolean isHasTT = false;

}
