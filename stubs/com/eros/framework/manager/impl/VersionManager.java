// Stand-in for the Eros framework (com.eros.framework): the JS bundle's version. Pages are not
// rendered here, so there is no bundle to unpack; the platform config ships in assets.
package com.eros.framework.manager.impl;

import android.content.Context;

public class VersionManager {
    public boolean prepareJsBundle(Context context) {
        return true;
    }
}
