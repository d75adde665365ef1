/*
 * Pairs a show type with an integer num; how num is applied is decided by callers, not here.
 */
package com.talvalix.helper.util.ad.common;

import com.talvalix.helper.contrat.enumconst.AdEnumConst;

import java.io.Serializable;

public class AdShowRule implements Serializable {
    /**
     * Defaults to type N with num 0, so the no-argument and one-argument constructors both leave
     * num at 0.
     */
    private AdEnumConst.AdShowType type = AdEnumConst.AdShowType.N;
    private int num;

    public AdShowRule() {
    }

    public AdShowRule(AdEnumConst.AdShowType type) {
        this.type = type;
    }

    public AdShowRule(AdEnumConst.AdShowType type, int num) {
        this.type = type;
        this.num = num;
    }

    public AdEnumConst.AdShowType getType() {
        return type;
    }

    public void setType(AdEnumConst.AdShowType type) {
        this.type = type;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
