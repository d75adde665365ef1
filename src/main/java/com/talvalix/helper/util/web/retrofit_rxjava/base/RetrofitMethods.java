/*
 * Base class for API wrappers. Its constructor reads the service interface from the subclass's
 * type argument and creates that service through RetrofitServiceFactory. toSubscribe runs calls on
 * the io scheduler and delivers results on the Android main thread.
 */
package com.talvalix.helper.util.web.retrofit_rxjava.base;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class RetrofitMethods<T> {
    public static final String REQUEST_FIELD = "request";
    public static final String CHAT_API = "/chat";
	private Class<T> serviceClazz;
	// Retrofit的service
	protected T service;

	@SuppressWarnings("unchecked")
	public RetrofitMethods() {
		// A subclass must extend this class with a concrete interface, such as "extends
		// RetrofitMethods<UserApi>"; a raw subclass fails the ParameterizedType cast.
		Type t = getClass().getGenericSuperclass();
		ParameterizedType pt = (ParameterizedType) t;
		Type[] args = pt.getActualTypeArguments();
		if (args == null || args.length == 0) {
			throw new RuntimeException("不允许在" + getClass().getName() + "中调用此方法");
		}

		serviceClazz = (Class<T>) args[0];
		ServiceFactory serviceFactory = new RetrofitServiceFactory();
		service = serviceFactory.createService(serviceClazz);
	}

	/**
	 * 公有的切换线程的代码
	 */
	protected <T> void toSubscribe(Observable<T> o, Subscriber<T> s){
		o.subscribeOn(Schedulers.io())
				.unsubscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(s);
	}
}
