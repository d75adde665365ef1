/*
 * GDT node variant that also carries the SDK SplashAD instance, which stays null until a caller
 * sets it.
 */
package com.talvalix.helper.util.ad.gdt;

import com.qq.e.ads.splash.SplashAD;

public class GdtSplashAdStdNode  extends GdtAdStdNode{

    private SplashAD splashAD;


    public SplashAD getSplashAD() {
        return splashAD;
    }

    public void setSplashAD(SplashAD splashAD) {
        this.splashAD = splashAD;
    }
}
