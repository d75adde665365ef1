/*
 * Creates a service instance for an interface, optionally against a given base URL.
 */
package com.talvalix.helper.util.web.retrofit_rxjava.base;

public interface ServiceFactory {
	<T> T createService(Class<T> service);
	<T> T createService(Class<T> service, String baseUrl);
}
