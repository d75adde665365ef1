/*
 * Base node for Toutiao-style ads, carrying the ad type, the slot code id, the playback state, a
 * record of event flags and an optional state listener. It defaults to the rewarded type, a
 * built-in code id and state -1.
 */
package com.talvalix.helper.util.ad.jrtt;

import com.talvalix.helper.contrat.enumconst.AdEnumConst;
import com.talvalix.helper.util.ad.TTAdCallbackInfo;
import com.talvalix.helper.util.ad.common.AdStdNode;
import com.talvalix.helper.util.web.NetCallbacks;

public class TTAdStdNode extends AdStdNode{

    private AdEnumConst.JrttAdType jrttAdType=AdEnumConst.JrttAdType.rewarded;
    private String codeId="916026717";
    /**
     * Receives the final playback state when the ad closes; it may be null.
     */
    private NetCallbacks.ResultCallback<Integer> stateCallback;
    /**
     * Collects the SDK event flags for this ad; it stays null unless set.
     */
    private TTAdCallbackInfo adCallbackInfo;

    /**
     * 广告播放的状态
     * -1,加载广告
     * 0,播放失败
     * 1,播放成功
     * 2,用户主动跳过
     */
    private int state=-1;

    public AdEnumConst.JrttAdType getJrttAdType() {
        return jrttAdType;
    }

    public void setJrttAdType(AdEnumConst.JrttAdType jrttAdType) {
        this.jrttAdType = jrttAdType;
    }

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public NetCallbacks.ResultCallback<Integer> getStateCallback() {
        return stateCallback;
    }

    public void setStateCallback(NetCallbacks.ResultCallback<Integer> stateCallback) {
        this.stateCallback = stateCallback;
    }

    public TTAdCallbackInfo getAdCallbackInfo() {
        return adCallbackInfo;
    }

    public void setAdCallbackInfo(TTAdCallbackInfo adCallbackInfo) {
        this.adCallbackInfo = adCallbackInfo;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
