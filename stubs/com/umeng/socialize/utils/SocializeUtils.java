// Stand-in for Umeng's com.umeng.socialize.utils.SocializeUtils: shows and closes a dialog without failing when it is null or already in that state.
package com.umeng.socialize.utils;

import android.app.Dialog;

public final class SocializeUtils {
    private SocializeUtils() {
    }

    public static void safeShowDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void safeCloseDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
