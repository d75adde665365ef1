/*
 * Plugged into Retrofit, it supplies one body converter for every response type using the shared
 * Gson. An unreadable body becomes an error HttpResult instead of an exception, so a parse failure
 * reaches callers as a result carrying that code.
 */
package com.talvalix.helper.util.web.retrofit_rxjava.base_gson;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.talvalix.helper.util.json.GsonUtil;
import com.talvalix.helper.util.web.retrofit_rxjava.constant.PinkErrorCode;
import com.talvalix.helper.util.web.retrofit_rxjava.model.HttpResult;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads the server's answers with Gson into the service's declared type (an HttpResult). A body
 * that is not the expected JSON becomes an HttpResult with the JSON_PARSE_ERROR code.
 */
public class CustomGsonConverterFactory extends Converter.Factory {
    private final Gson gson;

    private CustomGsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static CustomGsonConverterFactory create() {
        return new CustomGsonConverterFactory(GsonUtil.getInstence());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        // The same converter is returned for every type, so Retrofit asks no later factory to
        // convert response bodies.
        return (Converter<ResponseBody, Object>) body -> {
            // Reads the whole body as text; an I/O failure here is not caught and fails the call.
            String json = body.string();
            try {
                // An empty body makes Gson return null, which also falls through to the error
                // result. Malformed JSON throws JsonSyntaxException, which is a
                // JsonParseException.
                Object result = gson.fromJson(json, type);
                if (result != null) {
                    return result;
                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
            HttpResult<Object> error = new HttpResult<>();
            error.setCode(PinkErrorCode.JSON_PARSE_ERROR);
            // The message is left empty; callers go by the code.
            error.setMsg("");
            return error;
        };
    }
}
