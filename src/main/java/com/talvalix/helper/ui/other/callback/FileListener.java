/*
 * Callback contract: onSuccess receives the resulting File, and onFailure carries no detail.
 */
package com.talvalix.helper.ui.other.callback;

import java.io.File;

/**
 * 文件监听回调
 */

public interface FileListener {
    void onSuccess(File file);

    void onFailure();
}
