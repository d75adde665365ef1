/*
 * Shows a bottom-sheet dialog that unlocks a case or daily article in one of two ways: opening the
 * membership purchase screen or watching a rewarded video. A counter in shared preferences,
 * defaulting to 3, limits free views. The dialog shows the remaining count, and only a fully
 * watched video decrements it, uploads a statistics record and opens the detail screen with the
 * given title and content. The type argument picks which analytics event names and statistics tag
 * are sent. The context must be an Activity, because the video path casts it.
 */
package com.talvalix.helper.ui.conmom.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.talvalix.helper.R;
import com.talvalix.helper.contrat.enumconst.AdEnumConst;
import com.talvalix.helper.ui.conmom.api.StatisticalServiceMethods;
import com.talvalix.helper.ui.other.activity.CaseAndDaliyDetailActivity;
import com.talvalix.helper.ui.vip.activity.BuyVipActivity;
import com.talvalix.helper.util.ad.TTRewardVideoAdStdNode;
import com.talvalix.helper.util.ad.common.AdStdNode;
import com.talvalix.helper.util.ad.jrtt.JrttAdUtils;
import com.talvalix.helper.util.ad.jrtt.TTAdStdNode;
import com.talvalix.helper.util.common.MobclickAgentUtils;
import com.talvalix.helper.util.datatime.CalendarUtil;
import com.talvalix.helper.util.sp.SpUtils;
import com.talvalix.helper.util.view.ToastUtil;
import com.talvalix.helper.util.web.NetCallbacks;

public class DailyAndCasePop {
    /**
     * Built once when the class is first loaded, so the key stays fixed for the rest of the
     * process even if the service time later changes.
     */
    private static String rewardVideoKey = "RewardVideoKey_" + CalendarUtil.GetServiceTime();

    public static void  showBottomDialog(final Context mContext, final int id, final String title, final  String content,final  int type){
        // Read once per dialog and captured by the click handlers, so every later decrement in
        // this dialog starts from this value.
        final Integer count = SpUtils.getFromSP("ad", rewardVideoKey, 3);
        final Dialog dialog=new Dialog(mContext, R.style.DialogTheme);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_case_daily_buy_vip, null);
        //将布局设置给Dialog
        dialog.setContentView(view);
        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //设置弹出动画
        dialogWindow.setWindowAnimations(R.style.buy_vip_animStyle);
        //设置对话框的大小
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置是否可以取消，点击空白处是否取消
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        TextView dcdbv_video_lift_count = dialog.findViewById(R.id.dcdbv_video_lift_count);
        dcdbv_video_lift_count.setText(String.valueOf("今日剩余" + count + "次"));
        //开通vip
        dialog.findViewById(R.id.dcdbv_layout_open_vip).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Type 1 sends the first set of event names, and any other value sends the second.
                if(type==1){
                    MobclickAgentUtils.getInstance().setEvent(mContext, "ccl_articleUnlock_Openmember");
                }else {
                    MobclickAgentUtils.getInstance().setEvent(mContext, "ldl_articleUnlock_Openmember");
                }
                mContext.startActivity(new Intent(mContext, BuyVipActivity.class));
                dialog.dismiss();
            }
        });
        //立即查看
        dialog.findViewById(R.id.dcdbv_video_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type==1){
                    MobclickAgentUtils.getInstance().setEvent(mContext, "ccl_articleUnlock_freeView");
                }else {
                    MobclickAgentUtils.getInstance().setEvent(mContext, "ldl_articleUnlock_freeView");
                }

                // With the default of 3, a first watched video stores 2, and the next dialog shows
                // "今日剩余2次". Once the stored value reaches 0, this branch only shows a toast.
                if (count > 0) {
                    JrttAdUtils.loadTTAd((Activity) mContext,
                            "456",
                            AdEnumConst.JrttAdType.rewarded,
                            String.valueOf(916026834),
                            new NetCallbacks.LoadResultCallback<AdStdNode>() {
                                @Override
                                public void report(boolean success, AdStdNode node) {
                                    // A rewarded load reports a TTRewardVideoAdStdNode once the
                                    // video shows.
                                    if (success && node != null && node instanceof TTAdStdNode) {
                                        TTRewardVideoAdStdNode fullScreeenVideoAdStdNode = (TTRewardVideoAdStdNode) node;
                                        // This callback runs after the video closes, so the
                                        // decrement and the navigation happen only then, not when
                                        // the ad loads.
                                        fullScreeenVideoAdStdNode.setStateCallback(new NetCallbacks.ResultCallback<Integer>() {
                                            @Override
                                            public void report(Integer integer) {
                                                /**
                                                 * STATE_ERROR    广告播放异常
                                                 * STATE_VIDEO_COMPLETE 广告看完了
                                                 * STATE_VIDEO_UNCOMPLETE 广告没有看完
                                                 */
                                                switch (integer) {
                                                    //广告播放异常
                                                    case 0:
                                                        ToastUtil.makeTipToast(mContext, "视频播放异常~");
                                                        break;
                                                    //广告看完了
                                                    case 1:


                                                        if(type==1){
                                                            // The statistics tag follows the same type rule as
                                                            // the analytics events.
                                                            StatisticalServiceMethods.getInstance().upLoadAppCount(mContext, id, "anli_free");
                                                        }else {
                                                            StatisticalServiceMethods.getInstance().upLoadAppCount(mContext,  id, "ribao_free");
                                                        }
                                                        // Stores one less than the count read when the
                                                        // dialog opened. For example, a stored 3 becomes 2.
                                                        SpUtils.saveToSP("ad", rewardVideoKey, count - 1);
                                                        Intent intent = new Intent(mContext, CaseAndDaliyDetailActivity.class);
                                                        intent.putExtra("title", title);
                                                        intent.putExtra("content", content);
                                                        mContext.startActivity(intent);
                                                        break;
                                                    //广告没有看完
                                                    case 2:
                                                        ToastUtil.makeTipToast(mContext, "广告还没看完~");
                                                        break;
                                                }
                                            }
                                        });
                                        TTRewardVideoAd videoAd = fullScreeenVideoAdStdNode.getVideoAd();
                                        if (videoAd != null) {
                                            videoAd.showRewardVideoAd((Activity) mContext);
                                        }
                                    }
                                }
                            },
                            null);
                    // The dialog closes as soon as the load is requested, before the ad result
                    // arrives. The detail screen is reached only through the state callback.
                    dialog.dismiss();
                } else {
                    ToastUtil.makeTipToast(mContext, "快开通会员查看全部吧~");
                }
            }
        });
    }
}
