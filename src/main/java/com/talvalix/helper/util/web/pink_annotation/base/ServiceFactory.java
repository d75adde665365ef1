package com.talvalix.helper.util.web.pink_annotation.base;

import android.content.Context;

/**
 * @Title Service工厂
 */
public interface ServiceFactory {
    <T> T createService(Context context, Class<T> clazz);
}
