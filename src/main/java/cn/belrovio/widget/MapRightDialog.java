/*
 * A two-button confirmation dialog. The constructor only stores the texts; onCreate inflates the
 * layout, fills the views and wires the buttons, so the view fields stay null until the dialog is
 * first created. Each button notifies the optional OnCommonDialogListener before it dismisses, so
 * the listener runs while the dialog is still showing. MarkdetDialogue runs this onCreate and then
 * calls setCancelable(false).
 */
package cn.belrovio.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.belrovio.R;
import cn.belrovio.widget.listener.OnCommonDialogListener;

/**
 * Asks for a map permission (e.g. turning on GPS), and is the base of MarkdetDialogue. Sure and
 * cancel call the listener and close the dialog; a null label keeps the default text. Touching
 * outside does not close it.
 */
public class MapRightDialog extends Dialog {
    public Context context;
    public String contentStr, sureStr, cacnelStr;
    public TextView contentTv, sureBtn, cancelBtn;
    public OnCommonDialogListener commonDialogListener;

    public MapRightDialog(Context context, String content, String sure, String cancel) {
        super(context, R.style.ScheduleExitDialog);
        this.context = context;
        this.contentStr = content;
        this.sureStr = sure;
        this.cacnelStr = cancel;
    }

    public OnCommonDialogListener getCommonDialogListener() {
        return commonDialogListener;
    }

    public void setCommonDialogListener(OnCommonDialogListener commonDialogListener) {
        this.commonDialogListener = commonDialogListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_right_dialog_layout);
        // A transparent window background lets the layout's own background show; the window spans
        // the full width and wraps its height.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Only outside touches are blocked here; the back key can still cancel, which dismisses
        // the dialog without calling the listener.
        setCanceledOnTouchOutside(false);
        contentTv = findViewById(R.id.dialog_content);
        sureBtn = findViewById(R.id.submit);
        cancelBtn = findViewById(R.id.cancel);
        contentTv.setText(contentStr);
        if (sureStr != null) {
            sureBtn.setText(sureStr);
        }
        if (cacnelStr != null) {
            cancelBtn.setText(cacnelStr);
        }
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener set after the dialog is shown
                // still receives the click.
                if (commonDialogListener != null) {
                    commonDialogListener.selectSure();
                }
                dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commonDialogListener != null) {
                    commonDialogListener.selectCancel();
                }
                dismiss();
            }
        });
    }
}
