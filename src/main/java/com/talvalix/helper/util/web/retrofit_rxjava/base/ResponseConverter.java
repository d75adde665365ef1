/*
 * Retrofit converter that reads the whole response body as UTF-8, removes the "data" member and
 * maps the remaining JSON to the result type with fastjson. A body that is not a JSON object is
 * replaced by a result whose code is JSON_PARSE_ERROR and whose msg is empty.
 */
package com.talvalix.helper.util.web.retrofit_rxjava.base;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.talvalix.helper.util.web.retrofit_rxjava.constant.PinkErrorCode;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

import org.json.JSONObject;

import retrofit2.Converter;

public class ResponseConverter<T> implements Converter<ResponseBody,T> {
	private Type resultType;

	public ResponseConverter(Type resultType) {
		this.resultType = resultType;
	}

	@Override

	public T convert(ResponseBody value) throws IOException {
		BufferedSource bufferedSource = Okio.buffer(value.source());
		String bodyString = bufferedSource.readUtf8();
		// The source is closed once read, so the body cannot be read a second time.
		bufferedSource.close();
		T response = parseJsonResonpse(bodyString);
		return response;
	}

	@SuppressWarnings("unchecked")
	private T parseJsonResonpse(String json) {
		try {
			JSONObject org = new JSONObject(json);
			final String errnoString = org.optString("code");
			org.optString("msg");
			if (!TextUtils.isEmpty(errnoString)) {
				org.remove("data");
				return JSON.parseObject(org.toString(), resultType);
			} else {
				org.remove("data");
				org.putOpt("code", PinkErrorCode.pinkErrorMap.get(PinkErrorCode.JSON_PARSE_ERROR));
				return JSON.parseObject(org.toString(), resultType);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure ends here with a fixed fallback object, whether it is invalid JSON or an
			// error inside fastjson.
			json = "{\"code\":\"" + PinkErrorCode.JSON_PARSE_ERROR + "\",\"msg\":\"\"}";
			return JSON.parseObject(json, resultType);
		}
	}
}
