/*
 * Creates a new ProgressDialog bound to the given Activity; each call returns a fresh dialog that
 * is not yet shown.
 */
package cn.leancloud.chatkit.utils;

import android.app.Activity;
import android.app.ProgressDialog;

import androidx.annotation.NonNull;

public class AlertDialogUtils {

    public static ProgressDialog createPd(@NonNull Activity context){

        return new ProgressDialog(context);
    }

}
