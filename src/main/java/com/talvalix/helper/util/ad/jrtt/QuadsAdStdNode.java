/*
 * AdStdNode for Quads splash ads that holds an optional caller listener for click and dismiss
 * events.
 */
package com.talvalix.helper.util.ad.jrtt;

import com.talvalix.helper.util.ad.common.AdStdNode;

public class QuadsAdStdNode extends AdStdNode {
    private QuadsResultCaback resultCaback;

    public QuadsResultCaback getResultCaback() {
        return resultCaback;
    }

    public void setResultCaback(QuadsResultCaback resultCaback) {
        this.resultCaback = resultCaback;
    }

    /**
     * Both methods run on SDK events: click on a tap, and dismiss on a skip or when the display
     * time runs out.
     */
    public interface QuadsResultCaback{
        void click();
        void dismiss();
    }
}
