package cn.belrovio.widget.view;

import android.content.Context;

import cn.belrovio.widget.listener.OnCommonDialogListener;

/**
 * The chatkit confirm dialog (content, sure label, cancel label; with no cancel label it confirms
 * itself after 3 seconds) for callers that listen with the belrovio OnCommonDialogListener, whose
 * selectSure takes no argument.
 */
public class CommonDialog extends cn.leancloud.chatkit.widgets.CommonDialog {

    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog(Context context, String content, String sure, String cancel) {
        super(context, content, sure, cancel);
    }

    /**
     * Passes the dialog's answers on to listener; a null listener clears it.
     */
    public void setCommonDialogListener(final OnCommonDialogListener listener) {
        if (listener == null) {
            setCommonDialogListener((cn.leancloud.chatkit.widgets.OnCommonDialogListener) null);
            return;
        }
        setCommonDialogListener(new cn.leancloud.chatkit.widgets.OnCommonDialogListener() {
            @Override
            public void selectSure(String str) {
                listener.selectSure();
            }

            @Override
            public void selectCancel() {
                listener.selectCancel();
            }
        });
    }
}
