/*
 * Shows a two-button dialog from its own layout, with no clickable text spans. A null confirm text
 * falls back to a default label, and a null cancel text hides the cancel button. Each button calls
 * selectSure2 or selectCancel2 on OnCommonDialog2Listener, if one is set, and then dismisses.
 * Outside touches and focus loss leave the dialog open.
 */
package com.selmetix.im.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.belrovio.widget.listener.OnCommonDialog2Listener;

import com.selmetix.im.R;

public class QQRightDialog2 extends Dialog {
    public TextView sureBtn;
    public TextView cancelBtn;
    public Context context;
    public String sureStr;
    public String cacnelStr;
    public TextView contentTv;
    /**
     * Optional; with no listener set, both buttons only dismiss the dialog.
     */
    public OnCommonDialog2Listener commonDialogListener;

    public OnCommonDialog2Listener getCommonDialogListener() {
        return commonDialogListener;
    }

    public void setCommonDialogListener(OnCommonDialog2Listener commonDialogListener) {
        this.commonDialogListener = commonDialogListener;
    }

    public QQRightDialog2(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qq_right_dialog_layout2);
        setCanceledOnTouchOutside(false);
        sureBtn = findViewById(R.id.submit);
        cancelBtn = findViewById(R.id.cancel);
        // The labels are read once at creation, so they must be passed to the constructor or set
        // before the first show.
        if (sureStr == null) {
            sureBtn.setText("确定");
        } else {
            sureBtn.setText(sureStr);
        }
        // A null cancel text collapses the cancel button (GONE), leaving a single confirm button.
        if (cacnelStr == null) {
            cancelBtn.setVisibility(View.GONE);
        } else {
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setText(cacnelStr);
        }
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (commonDialogListener != null) {
                    commonDialogListener.selectCancel2();
                }
                dismiss();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (commonDialogListener != null) {
                    commonDialogListener.selectSure2();
                }
                dismiss();
            }
        });
    }

    /**
     * Empty override, so losing focus does not dismiss this dialog.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * Applies the ScheduleExitDialog style; either string may be null.
     */
    public QQRightDialog2(Context context, String sureStr, String cacnelStr) {
        super(context, R.style.ScheduleExitDialog);
        this.context = context;
        this.sureStr = sureStr;
        this.cacnelStr = cacnelStr;
    }
}
