package com.talvalix.helper.ui.login.request;

import com.talvalix.helper.util.web.retrofit_rxjava.service.request.BaseRequest;

import java.io.Serializable;

/** Phone and password to register. */
public class RegisterRequest extends BaseRequest implements Serializable {
    private String phone;
    private String passwd;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }
}
