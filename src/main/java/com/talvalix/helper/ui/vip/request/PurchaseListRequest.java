/*
 * Declares no fields, so the goods-list request sends only what BaseRequest holds.
 */
package com.talvalix.helper.ui.vip.request;

import com.talvalix.helper.util.web.retrofit_rxjava.service.request.BaseRequest;

import java.io.Serializable;

public class PurchaseListRequest extends BaseRequest implements Serializable {

}
