/*
 * Login request body with account, password, device serial and login device, serialized to JSON by
 * the inherited toString.
 */
package com.talvalix.helper.util.web.retrofit_rxjava.service.request;

import com.alibaba.fastjson.annotation.JSONType;

import java.io.Serializable;

/**
 * The fastjson orders attribute fixes field order only for fastjson output; the inherited
 * Gson-based toString does not read this annotation.
 */
@JSONType(orders={"account","passwd","deviceSN","loginDevice"})//为了排序
public class UserLoginRequest extends BaseRequest implements Serializable {
    private String account;
    private String passwd;
    private String deviceSN;
    private String loginDevice;

    // The no-argument form lets a serializer build the bean and fill it through the setters.
    public UserLoginRequest(){}

    public UserLoginRequest(String account,String passwd,String deviceSN,String loginDevice){
        this.account = account;
        this.passwd = passwd;
        this.deviceSN = deviceSN;
        this.loginDevice = loginDevice;
    }


    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public String getLoginDevice() {
        return loginDevice;
    }

    public void setLoginDevice(String loginDevice) {
        this.loginDevice = loginDevice;
    }
}
