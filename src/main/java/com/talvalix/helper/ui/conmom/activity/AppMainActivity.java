/*
 * Main activity for the app's home screen. On creation it registers itself in the ActivityManager
 * stack, subscribes to the RxBus and reads its router params. A push launch then opens a page, and
 * the tab bar's circular ad button is shown only on the first tab and loads a rewarded ad when
 * tapped. Payment outcomes arrive either as an activity result for REQUEST_CODE_PAYMENT or as an
 * RxBus event with what 44001. Both become a map holding an integer "result" that is handed to the
 * JS callback stored through setCallback. Weex exceptions are logged and posted to crash reporting
 * before the parent handles them.
 */
package com.talvalix.helper.ui.conmom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.talvalix.helper.R;
import com.talvalix.helper.contrat.enumconst.AdEnumConst;
import com.talvalix.helper.thirdtool.rxbus.RxBus;
import com.talvalix.helper.thirdtool.rxbus.RxBusEvent;
import com.talvalix.helper.thirdtool.rxbus.RxSubscriptions;
import com.talvalix.helper.util.ad.TTRewardVideoAdStdNode;
import com.talvalix.helper.util.ad.common.AdStdNode;
import com.talvalix.helper.util.ad.jrtt.JrttAdUtils;
import com.talvalix.helper.util.image.GlideImageLoader;
import com.talvalix.helper.util.other.ActivityManager;
import com.talvalix.helper.util.web.ActionUtil;
import com.talvalix.helper.util.web.NetCallbacks;
import com.talvalix.helper.view.other.LogUtil;
import com.eros.framework.activity.ErosMainActivity;
import com.eros.framework.model.RouterModel;
import com.eros.framework.view.TableView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.UMShareAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/*主入口Activity*/
public class AppMainActivity extends ErosMainActivity implements Action1<RxBusEvent>
{
    /**
     * Log tag used by onException.
     */
    private static final String TAG = AppMainActivity.class.getSimpleName();
    /**
     * Handle kept so that onDestroy can remove this class's RxBus subscription from
     * RxSubscriptions.
     */
    private Subscription rxSubscription;
    /**
     * Set from outside through setCallback and never cleared, so every later payment result goes
     * to the last callback set; when it is null, results are dropped.
     */
    private JSCallback callback;
    /**
     * Ad entry button, visible only while the route is the tab bar and its first tab is selected.
     */
    private ImageView incentive_video_btn;
    
    /**
     * Request code compared in onActivityResult; a payment screen must be started with this code
     * for its outcome to reach the JS callback.
     */
    public static int REQUEST_CODE_PAYMENT=1010;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Paired with popOneActivity in finish, so the stack lists this activity only while it is
        // alive.
        ActivityManager.getInstance().pushOneActivity(this);
        //Rxjava事件管理
        rxSubscription = RxBus.initRxBus(rxSubscription, this);
    
        incentive_video_btn = findViewById(R.id.incentive_video_btn);
        // Loads a fixed remote image into the button, cropped to a circle.
        GlideImageLoader.create(incentive_video_btn).loadCircleImage("http://hbimg.b0.upaiyun.com/51270e66cd97ff2adcb541cafc22bb2e01a8ba011e18f-0ewKTC_fw658");
        //Wxbridger桥接方法传参获取
        RouterModel router = getRouterParam();
        // Params are read first (a push action opens its page); then, with or without params, the
        // tab bar's ad button gets its tab callback and click listener.
        if (router != null && getRouterParam().params!=null)
        {
            Map<String,Object> params = getRouterParam().params;
            String action = (String) params.get("action");
            // Only this action string counts as a push launch; any other action goes straight to
            // the tab-bar handling.
            if(action!=null && action.equals("com.talvalix.helper.LAUNCH_PUSH_PAGE")) //判断是否为推送Action
            {
                String pushAction= null;
                try {
                    // Decoding first lets an encoded query arrive with real '?', '&' and '='
                    // separators before it is split.
                    pushAction = URLDecoder.decode((String) params.get("pushAction"),"UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String url = null;
                Map<String,Object> ps=new HashMap<>(); //处理 Push推送的 Action，这里只接收参数，所以拼接一个 from: push
                ps.put("from","push");
                // Example: "x?url=home&params=a=1" gives url "home" and ps {from=push, a=1}. The
                // second pair loses its first 7 characters, and the rest is read as alternating
                // key=value parts.
                String[] split = pushAction.split("\\?");
                if(split.length>1) {
                    String[] split1 = split[1].split("&");
                    if (split1.length > 0) {
                        String[] split2 = split1[0].split("=");
                        // The first pair sets url only when it splits into exactly two parts, so
                        // "url=a=b" leaves url null.
                        if (split2.length == 2) url = split2[1];
                        if (split1.length > 1) {
                            String string = split1[1];
                            // A second pair of 7 characters or fewer is ignored, so "params=" adds
                            // nothing beyond from=push.
                            if (string.length() > 7) {
                                String substring = string.substring(7);
                                String[] split3 = substring.split("=");
                                for (int i = 0; i < split3.length; i++) {
                                    // Arguments are evaluated left to right. The key is split3[i],
                                    // then i is incremented and the value is split3[i], so each
                                    // pass consumes one key and one value. A last key with no
                                    // value gets an empty one.
                                    ps.put(split3[i++], i < split3.length ? split3[i] : "");
                                }
                            }
                        }
                    }
                    // Runs whenever the action has a query part, even if url stayed null; an
                    // action with no '?' opens nothing.
                    ActionUtil.startForEors(this,url,ps);
                }
            }
            // The block that follows sets the button's visibility again in every case, so its
            // result is the one that lasts.
            if("tabBar".equals(router.url)) //处理首页广告入口
            {
                incentive_video_btn.setVisibility(View.VISIBLE);
            }else
            {
                incentive_video_btn.setVisibility(View.GONE);
            }
        }
        {
            // Runs whether or not params were present; the button stays visible only when the
            // route is tabBar and a TableView exists.
            if(router != null && "tabBar".equals(router.url)) //处理首页广告入口
            {
                incentive_video_btn.setVisibility(View.VISIBLE);

                TableView tableView = getTableView();
                if(tableView!=null)
                {
                    tableView.setCallBack(new TableView.TableViewIndexCallBack() {
                        @Override
                        public void forIndex(int index) {
                            // Tab index 0 shows the ad button, and every other index hides it.
                            if(index==0)
                            {
                                incentive_video_btn.setVisibility(View.VISIBLE);
                            }else {
                                incentive_video_btn.setVisibility(View.GONE);
                            }
                        }
                    });

                    incentive_video_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The id strings are passed through unchanged; the ad reports back
                            // through the LoadResultCallback.
                            JrttAdUtils.loadTTAd(AppMainActivity.this,"456", AdEnumConst.JrttAdType.rewarded,"916026717",new NetCallbacks.LoadResultCallback<AdStdNode>() {
                                @Override
                                public void report(boolean isSucess, AdStdNode result) {
                                    if(result!=null  && isSucess)
                                    {
                                        // A successful rewarded load is expected to yield a
                                        // TTRewardVideoAdStdNode; the cast relies on that.
                                        TTRewardVideoAdStdNode ttRewardVideoAdStdNode= (TTRewardVideoAdStdNode) result;
                                        ttRewardVideoAdStdNode.setStateCallback(new NetCallbacks.ResultCallback<Integer>() {
                                            @Override
                                            public void report(Integer data) {
                                                switch (data)
                                                {

                                                }
                                            }
                                        });
                                    }
                                }
                            },null);
                        }
                    });
                }else
                {
                    incentive_video_btn.setVisibility(View.GONE);
                }
            }else
            {
                incentive_video_btn.setVisibility(View.GONE);
            }
        }
    }

    //销毁Activity
    @Override
    public void finish() {
        // Popped before super.finish, so the ActivityManager stack no longer lists this activity
        // once it is finishing.
        ActivityManager.getInstance().popOneActivity(this);  //Activity压栈出栈
        super.finish();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Logs the names of every tracked activity on each stop.
        ActivityManager.getInstance().LogAllActivityNames();
    }

    //获取Wxbridger的callback
    public JSCallback getCallback() {
        return callback;
    }
    public void setCallback(JSCallback callback) {
        this.callback = callback;
    }
    //UM
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng's share API sees every result first, so share flows complete whatever the request
        // code is.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        //支付扭传结果回调
        if (requestCode == REQUEST_CODE_PAYMENT)
        {
            if (resultCode == RESULT_OK)
            {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 错误信息扩展
    
                Map<String,Object> resultMap=new HashMap<>();
                // The status string is mapped to a code, for example "cancel" gives {result=-2};
                // any other string leaves the map empty and the callback receives {}.
                switch (result) { //-1（失败）/ -2（用户取消）/ -3（无效）/0（成功）
                    case "success":
                        resultMap.put("result",0);
                        break;
                    case "fail":
                        resultMap.put("result",-1);
                        break;
                    case "cancel":
                        resultMap.put("result",-2);
                        break;
                    case "invalid":
                        resultMap.put("result",-3);
                        break;
                }
                if(callback!=null)
                {
                    callback.invoke(resultMap);
                }
            }
        }
    }
    
    //Rxjava取消订阅
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes only this class's subscription; subclasses that hold their own remove theirs
        // separately.
        clearRxSubscription();
    }
    private void clearRxSubscription() {
        if (rxSubscription != null) {
            RxSubscriptions.remove(rxSubscription);
        }
    }

    //支付结果通知
    @Override
    public void call(RxBusEvent rxBusEvent) {
        // Only events with what 44001 are handled, and the object's string form must be an
        // integer. For example "-1" gives {result=-1}; values other than 0, -1 and -2 give an
        // empty map.
        if(rxBusEvent.getWhat()==44001) {
            Map<String, Object> resultMap = new HashMap<>();
            switch (Integer.parseInt(rxBusEvent.getObject().toString())) {
                case 0:
                    resultMap.put("result", 0);
                    break;
                case -1:
                    resultMap.put("result", -1);
                    break;
                case -2:
                    resultMap.put("result", -2);
                    break;
            }
            if (callback != null) {
                callback.invoke(resultMap);
            }
        }
    }

    //捕获异常上报崩溃服务器
    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        LogUtil.d(TAG,"onException="+errCode+", "+msg);
        // The code and message are joined with ':' into one RuntimeException, so crash reporting
        // records it as a caught exception; the parent then handles it as usual.
        CrashReport.postCatchedException(new RuntimeException(errCode+":"+msg));
        super.onException(instance, errCode, msg);

    }
}
