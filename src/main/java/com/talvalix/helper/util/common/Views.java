/*
 * Finds a dialog view cast to the caller's type; a wrong type fails at the caller's assignment.
 */
package com.talvalix.helper.util.common;

import android.app.Dialog;
import android.view.View;

public class Views {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(Dialog dialog, int id) {
        return (T) dialog.findViewById(id);
    }
}
