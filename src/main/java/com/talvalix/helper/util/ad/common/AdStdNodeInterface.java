/*
 * Contract for a factory that builds an AdStdNode for a position and reports its click action type
 * and advertiser type.
 */
package com.talvalix.helper.util.ad.common;

import com.talvalix.helper.contrat.enumconst.AdEnumConst;
import com.talvalix.helper.contrat.enumconst.EnumConst;

public interface AdStdNodeInterface {
    AdStdNode createAdStdNode(String position);

    AdEnumConst.AdClickActionType getAdClickActionType();

    EnumConst.AdvertiserType getAdvertiserType();
}
