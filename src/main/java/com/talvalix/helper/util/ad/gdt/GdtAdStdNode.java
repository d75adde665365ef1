/*
 * AdStdNode subtype for GDT ads that records the GDT ad type, the slot code id and whether the ad
 * has loaded.
 */
package com.talvalix.helper.util.ad.gdt;

import com.talvalix.helper.contrat.enumconst.AdEnumConst;
import com.talvalix.helper.contrat.enumconst.EnumConst;
import com.talvalix.helper.util.ad.common.AdStdNode;

public class GdtAdStdNode extends AdStdNode{


    private AdEnumConst.GdtAdType gdtAdType;
    /**
     * 当前广告是否初始化成功，是否可以显示到开屏页
     */
    private boolean hasLoad=false;
    /**
     * 广告位 ID
     */
    private String codeId;

    /**
     * Every instance, including subclasses, is tagged as a gdt advertiser at construction, so
     * callers need not set the advertiser type.
     */
    public GdtAdStdNode(){
        setAdvertiserType(EnumConst.AdvertiserType.gdt);
    }

    public AdEnumConst.GdtAdType getGdtAdType() {
        return gdtAdType;
    }

    public void setGdtAdType(AdEnumConst.GdtAdType gdtAdType) {
        this.gdtAdType = gdtAdType;
    }




    public boolean isHasLoad() {
        return hasLoad;
    }

    public void setHasLoad(boolean hasLoad) {
        this.hasLoad = hasLoad;
    }

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

}
