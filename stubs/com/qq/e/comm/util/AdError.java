// Stand-in for the GDT ad SDK (com.qq.e): why no ad came.
package com.qq.e.comm.util;

public class AdError {
    /**
     * Code and message are dropped here, while the SDK's AdError keeps them for getErrorCode and
     * getErrorMsg.
     */
    public AdError(int errorCode, String errorMsg) {
    }
}
