// Stand-in for the QQ wallet open pay SDK (com.tencent.mobileqq.openpay): an answer from QQ.
package com.tencent.mobileqq.openpay.data.base;

public class BaseResponse {
    public String apiName;
    public String serialNumber;
    public int retCode;
    public String retMsg;

    public boolean isSuccess() {
        return retCode == 0;
    }
}
