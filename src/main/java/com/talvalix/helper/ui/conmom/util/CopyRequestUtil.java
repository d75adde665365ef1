/*
 * Sends a copy-message request for one id through the message service and only logs the outcome.
 * On failure it logs the error code and message, and on success it logs the returned Boolean.
 * Nothing is returned to the caller or shown on screen, because the request runs asynchronously
 * through the subscriber.
 */
package com.talvalix.helper.ui.conmom.util;

import android.content.Context;

import com.talvalix.helper.ui.message.api.MessageServiceMethods;
import com.talvalix.helper.ui.message.request.MessageRequest;
import com.talvalix.helper.util.web.retrofit_rxjava.subscribers.PinkSubscriber;
import com.talvalix.helper.view.other.LogUtil;

public class CopyRequestUtil {
    public static void postData(Context context,int id){
        MessageRequest messageRequest=new MessageRequest();
        messageRequest.setId(id);
        // The subscriber is given the caller's context, so the context must stay valid until the
        // request reports back.
        MessageServiceMethods.getInstance().getCopyMessageData(messageRequest, new PinkSubscriber<Boolean>(context) {
            @Override
            public void onFail(boolean isCommonError, String errorCode, String errorMsg) {
                LogUtil.d("CopyRequestUtil",errorCode+":::::::::::::::::"+errorMsg);
            }

            @Override
            public void onSuccess(Boolean data) {
                LogUtil.d("CopyRequestUtil",":::::::::::::::::"+data);

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }
}
