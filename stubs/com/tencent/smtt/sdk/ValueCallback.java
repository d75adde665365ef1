// Stand-in for the X5 web view SDK (com.tencent.smtt): a value handed back from the page.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
