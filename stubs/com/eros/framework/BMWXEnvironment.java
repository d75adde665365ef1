// Stand-in for the Eros framework (com.eros.framework): the app's platform config.
package com.eros.framework;

import com.eros.framework.model.PlatformConfigBean;

public class BMWXEnvironment {
    public static PlatformConfigBean mPlatformConfig = new PlatformConfigBean();
}
