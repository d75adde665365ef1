/*
 * Wraps the Retrofit MessageService behind one lazily created shared instance. getCopyMessageData
 * takes the copy call from the inherited service and maps each HttpResult through PinkErrorFunc,
 * using the shared error-code map from RequestErrorCode. It then passes the chain to toSubscribe,
 * so the caller's PinkSubscriber receives the Boolean result.
 */
package com.talvalix.helper.ui.message.api;

import com.talvalix.helper.ui.conmom.util.RequestErrorCode;
import com.talvalix.helper.ui.message.request.MessageRequest;
import com.talvalix.helper.util.web.retrofit_rxjava.base.RetrofitMethods;
import com.talvalix.helper.util.web.retrofit_rxjava.func.PinkErrorFunc;
import com.talvalix.helper.util.web.retrofit_rxjava.model.HttpResult;
import com.talvalix.helper.util.web.retrofit_rxjava.subscribers.PinkSubscriber;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class MessageServiceMethods extends RetrofitMethods<MessageService> {

    private static MessageServiceMethods instance;
    private Map<String, String> diaryErrorMap = new HashMap<>();

    /**
     * The first call creates the instance, and later calls return that same object.
     */
    public static MessageServiceMethods getInstance() {
        if (instance == null) {
            instance = new MessageServiceMethods();
        }
        return instance;
    }


    public void getCopyMessageData(MessageRequest request, PinkSubscriber<Boolean> subscriber) {
        Observable<HttpResult<Boolean>> observable = service.copyMessage(request)
                .map(new PinkErrorFunc<Boolean>(RequestErrorCode.getErrorCodeMap()));
        toSubscribe(observable, subscriber);
    }

}
