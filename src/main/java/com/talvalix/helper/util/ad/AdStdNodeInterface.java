package com.talvalix.helper.util.ad;

import com.talvalix.helper.contrat.enumconst.AdEnumConst;
import com.talvalix.helper.contrat.enumconst.EnumConst;
import com.talvalix.helper.util.ad.common.AdStdNode;

/**
 * Implemented per ad source so a loaded ad can be wrapped as an AdStdNode for a position and can
 * report its advertiser and click action type.
 */
public interface AdStdNodeInterface {

    AdStdNode createAdStdNode(String position);

    EnumConst.AdvertiserType getAdvertiserType();

    AdEnumConst.AdClickActionType getAdClickActionType();
}
