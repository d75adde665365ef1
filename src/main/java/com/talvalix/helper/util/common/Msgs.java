/*
 * Shows short or long Toasts from a string resource ID or from text, and returns without showing
 * anything when the context is null.
 */
package com.talvalix.helper.util.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.Toast;

public class Msgs {

    public static void shortToast(@NonNull Context ctxt, int resId) {
        // Null is still checked at runtime, because @NonNull is only an annotation and does not
        // stop a caller from passing null.
        if (ctxt == null) {
            return;
        }
        Toast.makeText(ctxt, resId, Toast.LENGTH_SHORT).show();
    }

    public static void shortToast(@NonNull Context ctxt, CharSequence txt) {
        if (ctxt == null) {
            return;
        }
        Toast.makeText(ctxt, txt, Toast.LENGTH_SHORT).show();
    }

    public static void longToast(@NonNull Context ctxt, int resId) {
        if (ctxt == null) {
            return;
        }
        Toast.makeText(ctxt, resId, Toast.LENGTH_LONG).show();
    }

    public static void longToast(@NonNull Context ctxt, CharSequence txt) {
        if (ctxt == null) {
            return;
        }
        Toast.makeText(ctxt, txt, Toast.LENGTH_LONG).show();
    }
}
