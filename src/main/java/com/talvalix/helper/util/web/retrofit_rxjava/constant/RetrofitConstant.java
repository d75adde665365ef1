/*
 * Connect timeout, in seconds, for the shared OkHttp client.
 */
package com.talvalix.helper.util.web.retrofit_rxjava.constant;

public class RetrofitConstant {
	/**
	 * http访问超时时间
	 */
	public static final int DEFAULT_TIMEOUT = 10;
}
