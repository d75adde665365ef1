/*
 * Drives Toutiao-typed ads through the QuadsSDKManager SDK. loadTTAd validates its arguments and
 * derives a user id, then either starts a rewarded or full-screen video tracked by a
 * TTRewardVideoAdStdNode or renders a splash into a supplied container tracked by a
 * QuadsAdStdNode. In both paths the node reaches the caller through callback only when the SDK
 * reports the ad as shown. Later SDK events update the node's state, its TTAdCallbackInfo flags
 * and any listeners the caller attached to the node. createTTAdSlot separately builds AdSlot
 * requests with a fallback slot id for each type.
 */
package com.talvalix.helper.util.ad.jrtt;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.talvalix.helper.app.CBApplication;
import com.talvalix.helper.contrat.enumconst.AdEnumConst;
import com.talvalix.helper.contrat.enumconst.EnumConst;
import com.talvalix.helper.model.User;
import com.talvalix.helper.ui.other.node.MyPeopleNode;
import com.talvalix.helper.util.ad.CustomerAdUtils;
import com.talvalix.helper.util.ad.LoveAdNode;
import com.talvalix.helper.util.ad.TTAdCallbackInfo;
import com.talvalix.helper.util.ad.TTRewardVideoAdStdNode;
import com.talvalix.helper.util.ad.common.AdStdNode;
import com.talvalix.helper.util.common.UserUtils;
import com.talvalix.helper.util.common.Util;
import com.talvalix.helper.util.device.HardwareUtil;
import com.talvalix.helper.util.web.NetCallbacks;
import com.welvaria.show.QuadsSDKManager;
import com.welvaria.show.callback.QDDADCallback;
import com.welvaria.show.callback.QDDPAGEADCallback;

import java.util.ArrayList;
import java.util.List;

public class JrttAdUtils {


    /**
     * Results come asynchronously from SDK listener events, so the method returns before any
     * outcome is known, and a failure can reach callback from several different events.
     */
    public static void loadTTAd(Activity activity, String position, AdEnumConst.JrttAdType jrttAdType, String codeId,
                                 NetCallbacks.LoadResultCallback<AdStdNode> callback, FrameLayout mSplashContainer
    ) {
        // Unlike the GDT loader, activity is not checked here; only the type, the callback and the
        // position are required.
        if(jrttAdType==null || callback==null || TextUtils.isEmpty(position)){
            if(callback!=null){
                callback.report(false,null);
            }
            return;
        }
        // userId prefers the logged-in uid; when the uid is 0 it falls back to the device UUID cut
        // to its first six characters, so "a1b2c3d4e5" becomes "a1b2c3", while a UUID of six or
        // fewer characters is kept whole.
        User user = UserUtils.getUser(activity);
        String uuid=HardwareUtil.getSoleClientUUID(activity);
        if(uuid!=null && uuid.length()>6){
            uuid=uuid.substring(0,6);
        }
        String userId = user.getUid()!= 0 ? String.valueOf(user.getUid()) : uuid;
        switch (jrttAdType) {
            // Full-screen and rewarded requests share one path and one node type, so both get the
            // same reward rule.
            case fullscreen:
            case rewarded: {
                TTAdCallbackInfo adCallbackInfo = new TTAdCallbackInfo();
                final TTRewardVideoAdStdNode adStdNode = new TTRewardVideoAdStdNode();
                adStdNode.setPosition(position);
                adStdNode.setAdvertiserType(EnumConst.AdvertiserType.toutiao);
                // The reward rule is an AND list with the single condition VIDEOEND=200;
                // onVideoComplete passes the same string to CustomerAdUtils.checkAdReward, so the
                // two strings must stay identical.
                List<String> andConditions=new ArrayList<>();
                andConditions.add("VIDEOEND=200");
                LoveAdNode.ClkRes clkRes=new LoveAdNode.ClkRes();
                clkRes.setRewardRuleType(AdEnumConst.AdRewardRuleType.CONDITION);
                clkRes.setAnd(andConditions);
                adStdNode.setClkRes(clkRes);
                // adCallbackInfo is shared with the listener below, which sets its flags as SDK
                // events arrive, so the caller can read the event history from the node.
                adStdNode.setAdCallbackInfo(adCallbackInfo);
                // The video slot is taken from CBApplication.videoId.
                QuadsSDKManager.getInstance().showTTAd(activity, CBApplication.videoId, new QDDADCallback() {

                    @Override
                    public void onAdError(String codeId, String msg, String providerId) {
                        Log.e("AD_Quads_", "onAdError:"+codeId);
                        // A load error reports failure with no node.
                        callback.report(false, null);
                    }

                    @Override
                    public void onAdShow(String codeId, String providerId) {
                        Log.e("AD_Quads_", "onAdShow:"+codeId);
                        // Success is reported at show time, not at load time, and state is set to
                        // 1 first so the caller receives a node already marked as playing.
                        adCallbackInfo.setOnAdShow(true);
                        if(adStdNode!=null) {
                            adStdNode.setState(1);
                        }
                        callback.report(true,adStdNode);
                    }

                    @Override
                    public void onAdVideoBarClick(String codeId, String providerId) {
                        Log.e("AD_Quads_", "onAdVideoBarClick:"+codeId);
                        adCallbackInfo.setOnAdVideoBarClick(true);
                    }

                    @Override
                    public void onAdClose(String codeId, String providerId) {
                        Log.e("AD_Quads_", "onAdClose:"+codeId);
                        adCallbackInfo.setOnAdClose(true);
                        // A state still at -1 here means no show, completion, error or skip event
                        // has set it, so the close counts as a user skip (2). For example, show
                        // sets 1 and completion keeps 1, so the close reports 1; a skip sets 2, so
                        // the close reports 2.
                        if(adStdNode.getState()==-1){
                            adStdNode.setState(2);
                        }

                        // The final state reaches the caller only through stateCallback, which
                        // must be set on the node before the close event; without one, the state
                        // is only kept on the node.
                        if(adStdNode.getStateCallback()!=null){
                            adStdNode.getStateCallback().report(adStdNode.getState());
                        }
                    }

                    @Override
                    public void onVideoError(String codeId, String msg) {
                        Log.e("AD_Quads_", "onVideoError:"+codeId);
                        // A playback error sets state 0; a later completion or skip event would
                        // overwrite it.
                        adCallbackInfo.setOnVideoError(true);
                        if(adStdNode!=null){
                            adStdNode.setState(0);
                        }
                    }

                    @Override
                    public void onVideoComplete(String codeId, String providerId) {
                        Log.e("AD_Quads_", "onVideoComplete:"+codeId);
                        adCallbackInfo.setOnVideoComplete(true);
                        // The reward check runs before state becomes 1, using the node's
                        // VIDEOEND=200 rule set above.
                        CustomerAdUtils.checkAdReward(adStdNode,"VIDEOEND=200");
                        if(adStdNode!=null) {
                            adStdNode.setState(1);
                        }
                    }

                    @Override
                    public void onRewardVerify(String codeId, boolean rewardVerify, String rewardAmount, String rewardName) {
                        Log.e("AD_Quads_", "onRewardVerify:"+rewardVerify);
                        // Stores the SDK's verification result as given, so a failed verification
                        // records false.
                        adCallbackInfo.setOnRewardVerify(rewardVerify);
                    }

                    @Override
                    public void onRewardVideoCached(String codeId, String providerId) {
                        Log.e("AD_Quads_", "onRewardVideoCached:"+codeId);
                    }

                    @Override
                    public void onSkippedVideo(String codeId, String providerId) {
                        Log.e("AD_Quads_", "onSkippedVideo:"+codeId);
                        // A skip sets state 2, which onAdClose then reports unchanged.
                        adCallbackInfo.setOnSkippedVideo(true);
                        if(adStdNode!=null) {
                            adStdNode.setState(2);
                        }
                    }

                    @Override
                    public void onIdle(String codeId, String providerId) {
                        Log.e("AD_Quads_", "onIdle:"+codeId);
                    }

                    @Override
                    public void onAdStartDownlaod(String codeId, String providerId) {
                        Log.e("AD_Quads_", "onAdStartDownlaod:"+codeId);
                    }

                    @Override
                    public void onDownloadPaused(String codeId, String providerId) {
                        Log.e("AD_Quads_", "onDownloadPaused:"+codeId);
                        adCallbackInfo.setOnDownloadPaused(true);
                    }

                    @Override
                    public void onDownloadFailed(String codeId, String providerId) {
                        Log.e("AD_Quads_", "onDownloadFailed:"+codeId);
                        adCallbackInfo.setOnDownloadFailed(true);
                    }

                    @Override
                    public void onDownloadFinished(String codeId, String providerId) {
                        Log.e("AD_Quads_", "onDownloadFinished:"+codeId);
                        adCallbackInfo.setOnDownloadFinished(true);
                    }

                    @Override
                    public void onInstalled(String codeId, String providerId) {
                        Log.e("AD_Quads_", "onInstalled:"+codeId);
                        adCallbackInfo.setOnInstalled(true);
                    }

                    @Override
                    public void onAdFailed(String codeId, String providerId) {
                        Log.e("AD_Quads_", "onAdFailed:"+codeId);
                        // A failed ad also reports failure with no node, like onAdError.
                        callback.report(false, null);
                    }
                });
                break;
            }
            case splash: {
                // The splash is drawn into a new full-size FrameLayout inside mSplashContainer.
                // The container is cleared first so earlier splash views do not stack, and it is
                // made visible in case it was hidden.
                if(mSplashContainer!=null){
                    final QuadsAdStdNode quadsAdStdNode=new QuadsAdStdNode();
                    quadsAdStdNode.setAdvertiserType(EnumConst.AdvertiserType.toutiao);
                    // For this node, position holds the userId derived above.
                    quadsAdStdNode.setPosition(userId);
                    FrameLayout frameLayout = new FrameLayout(activity);
                    frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    mSplashContainer.removeAllViews();
                    mSplashContainer.setVisibility(View.VISIBLE);
                    mSplashContainer.addView(frameLayout);

                    QuadsSDKManager.getInstance().showPageAd(activity, frameLayout, new QDDPAGEADCallback() {

                        // Errors and timeouts both report failure with no node.
                        @Override
                        public void onAdError(String codeId, String msg, String providerId) {
                            Log.e("AD_Quads", "onAdError:"+codeId);
                            callback.report(false,null);
                        }

                        @Override
                        public void onTimeout(String codeId, String providerId) {
                            Log.e("AD_Quads", "onTimeout:"+codeId);
                            callback.report(false,null);
                        }

                        @Override
                        public void onAdClicked(String codeId, String providerId) {
                            Log.e("AD_Quads", "onAdClicked:"+codeId);
                            // Clicks are forwarded to the resultCaback that a caller may attach
                            // after onAdShow hands out the node; until one is attached, clicks are
                            // ignored.
                            if(quadsAdStdNode.getResultCaback()!=null){
                                quadsAdStdNode.getResultCaback().click();
                            }
                        }

                        @Override
                        public void onAdShow(String codeId, String providerId) {
                            Log.e("AD_Quads", "onAdShow:"+codeId);
                            // The node is handed to the caller only here, once the splash is
                            // visible.
                            callback.report(true,quadsAdStdNode);
                        }

                        @Override
                        public void onAdSkip(String codeId, String providerId) {
                            Log.e("AD_Quads", "onAdSkip:"+codeId);
                            // A skip and the natural end of the display (onAdTimeOver) both end
                            // the splash through the same dismiss call.
                            if(quadsAdStdNode.getResultCaback()!=null){
                                quadsAdStdNode.getResultCaback().dismiss();
                            }
                        }

                        @Override
                        public void onAdTimeOver(String codeId, String providerId) {
                            Log.e("AD_Quads", "onAdTimeOver:"+codeId);
                            if(quadsAdStdNode.getResultCaback()!=null){
                                quadsAdStdNode.getResultCaback().dismiss();
                            }
                        }

                        @Override
                        public void onIdle(String codeId,String msg) {
                            Log.e("AD_Quads", "onIdle:"+msg);
                        }

                        @Override
                        public void onDownloadActive(String codeId, String providerId) {
                            Log.e("AD_Quads", "onDownloadActive:"+codeId);
                        }

                        @Override
                        public void onDownloadPaused(String codeId, String providerId) {
                            Log.e("AD_Quads", "onDownloadPaused:"+codeId);
                        }

                        @Override
                        public void onDownloadFailed(String codeId, String providerId) {
                            Log.e("AD_Quads", "onDownloadFailed:"+codeId);
                        }

                        @Override
                        public void onDownloadFinished(String codeId, String providerId) {
                            Log.e("AD_Quads", "onDownloadFinished:"+codeId);
                        }

                        @Override
                        public void onInstalled(String codeId, String providerId) {
                            Log.e("AD_Quads", "onInstalled:"+codeId);
                        }
                    });
                }
                break;
            }
            default: {
                callback.report(false, null);
            }
        }
    }


    public static void clickTTAd(Activity activity, final TTAdStdNode adStdNode, final NetCallbacks.LoadCallback callback) {
        // Reports false when the node is null or the activity is inactive; callback must be
        // non-null because this path calls it without a check.
        if(adStdNode==null || !Util.activityIsActive(activity)){
            callback.report(false);
            return;
        }
    }

    /**
     * Builds an AdSlot for the given type, or returns null for a null or unsupported type. Each
     * type falls back to its own built-in slot id when codeId is null or empty, and all three
     * request vertical 1080x1920 creatives with deep links allowed.
     */
    public static AdSlot createTTAdSlot(AdEnumConst.JrttAdType jrttAdType, String codeId){
        if(jrttAdType==null){
            return null;
        }
        // Stays empty unless a user is logged in, in which case it holds the uid of the current
        // MyPeopleNode.
        String userId="";
        if(UserUtils.userIsLogin(CBApplication.appContext)){
            userId=String.valueOf(MyPeopleNode.getPeopleNode().getUid());
        }
        switch (jrttAdType){
            case rewarded:{
                // Only the rewarded slot sets the user id and the media extra; the full-screen and
                // splash slots below omit both.
                return new AdSlot.Builder()
                        .setCodeId(TextUtils.isEmpty(codeId)?String.valueOf(916026717):codeId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        //用户id,必传参数
                        .setUserID(userId)
                        //设置激励视频服务器回调的自定义透传参数
                        .setMediaExtra("media_extra")
                        .setOrientation(AdSlot.ORIENTATION_VERTICAL)
                        .build();
            }
            case fullscreen:{
                return new AdSlot.Builder()
                        .setCodeId(TextUtils.isEmpty(codeId)?String.valueOf(916026834):codeId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setOrientation(AdSlot.ORIENTATION_VERTICAL)
                        .build();
            }
            case splash:{
                return new AdSlot.Builder()
                        .setCodeId(TextUtils.isEmpty(codeId)?String.valueOf(816026112):codeId).setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setOrientation(AdSlot.ORIENTATION_VERTICAL)
                        .build();
            }
            default:{
                return null;
            }
        }
    }

}
