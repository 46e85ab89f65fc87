/*
 * Shows short or long toasts through one static Toast that every call reuses, so a new message
 * replaces the text of the toast already showing rather than queueing another. showNetError goes
 * through the long variant with a fixed message.
 */
package cn.leancloud.chatkit.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUitls {

    public static Toast mToast;
    /**
     * 显示长Toast
     *
     * @param mContext Context
     * @param mText  文字
     */
    public static void showLongToast(Context mContext, String mText) {
        // The first call builds the toast from the application context, so the static field keeps
        // no Activity alive. The centering below runs only when the toast is reused, so the very
        // first toast appears at the platform's default position.
        if (mToast == null){
            mToast = Toast.makeText(mContext.getApplicationContext(), mText, Toast.LENGTH_LONG);
        } else {
            mToast.setText(mText);
            mToast.setGravity(Gravity.CENTER,0,0);
            // The duration is reset on every reuse because showShortToast may have left the shared
            // toast at LENGTH_SHORT.
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        mToast.show();
    }

    public static void showNetError(Context mContext) {
        String text = "网络已断开，重新设置网络才能刷新页面哟～";
        showLongToast(mContext,text);
    }

    public static void showShortToast(Context mContext, String mText) {
        if (mToast == null){
            mToast = Toast.makeText(mContext.getApplicationContext(), mText, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(mText);
            mToast.setGravity(Gravity.CENTER,0,0);
            // The duration is reset because showLongToast may have left LENGTH_LONG on the shared
            // toast.
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }
}
