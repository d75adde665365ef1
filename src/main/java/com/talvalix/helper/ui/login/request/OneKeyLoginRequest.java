/*
 * Carries only a device string for one-tap sign-in; it is set through the single setter and never
 * read here.
 */
package com.talvalix.helper.ui.login.request;

import com.talvalix.helper.util.web.retrofit_rxjava.service.request.BaseRequest;

import java.io.Serializable;

/** The device to sign in with at one tap. */
public class OneKeyLoginRequest extends BaseRequest implements Serializable {
    private String device;

    public void setDevice(String device) {
        this.device = device;
    }
}
