/*
 * Public-field payment request holding user, goods, month count and type; is_ios starts at 0 and
 * the constructor leaves it unchanged.
 */
package com.talvalix.helper.model;

public class PaymentRequest {
        public int uid;
        public int goods_id;
        public int month;
        public int type;

      public int  is_ios=0;

        public PaymentRequest(int uid, int goods_id, int month, int type) {
                this.uid = uid;
                this.goods_id = goods_id;
                this.month = month;
                this.type = type;
        }

}
