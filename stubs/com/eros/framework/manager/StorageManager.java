// Stand-in for the Eros framework (com.eros.framework): the pages' storage.
package com.eros.framework.manager;

import android.content.Context;

import com.eros.framework.utils.SharePreferenceUtil;

public class StorageManager {
    public String getData(Context context, String key) {
        return SharePreferenceUtil.getData(context, key, String.class);
    }
}
