/*
 * Carries a purchase: goods_id picks the product, month sets the length and type picks the payment
 * channel. All three fields are write-only and keep their underscore names.
 */
package com.talvalix.helper.ui.vip.request;

import com.talvalix.helper.util.web.retrofit_rxjava.service.request.BaseRequest;

import java.io.Serializable;

/** The VIP product to buy, its months and the pay type (0 WeChat, 1 Alipay). */
public class VipRequest extends BaseRequest implements Serializable {
    private int goods_id;
    private int month;
    private int type;

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setType(int type) {
        this.type = type;
    }
}
