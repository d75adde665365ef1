/*
 * Creates Retrofit service proxies from one lazily built, static Retrofit instance. Its OkHttp
 * client applies HttpInterceptor, a connect timeout of RetrofitConstant.DEFAULT_TIMEOUT seconds,
 * and retry on connection failure.
 */
package com.talvalix.helper.util.web.retrofit_rxjava.base;

import android.util.Log;

import com.talvalix.helper.util.web.retrofit_rxjava.base_gson.CustomGsonConverterFactory;
import com.talvalix.helper.util.web.retrofit_rxjava.constant.RetrofitConstant;
import com.talvalix.helper.util.web.retrofit_rxjava.helper.NewApiUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class RetrofitServiceFactory implements ServiceFactory {
	private static Retrofit retrofit;

	@Override
	public <T> T createService(Class<T> service) {
		return createService(service, NewApiUtils.NEW_SNS_API_URL);
	}
	
	@Override
	public <T> T createService(Class<T> service, @NotNull String baseUrl) {
		// The base URL only counts on the first call, which builds the instance. Later calls reuse
		// that instance, so a different baseUrl passed afterwards has no effect.
		if (retrofit == null) {
			OkHttpClient builder = new OkHttpClient.Builder()
					.addInterceptor(new HttpInterceptor())
					.connectTimeout(RetrofitConstant.DEFAULT_TIMEOUT, TimeUnit.SECONDS)
					.retryOnConnectionFailure(true)
					.build();

			retrofit = new Retrofit.Builder().client(builder)
				// 使用注册的convertFactory
                    .addConverterFactory(CustomGsonConverterFactory.create())
					.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
					.baseUrl(baseUrl)
					.build();
			Log.d("Retrofit","baseUrl:" + baseUrl);
		}
		
		// Each call returns a proxy for the given interface over the shared client and converters.
		return retrofit.create(service);
	}

}
