/*
 * Shows a short full-screen message dialog that closes itself about one second after onCreate by
 * way of a Handler post. onCreate sets contentStr as the text and posts the closing Runnable.
 * dismiss is overridden to also remove that Runnable, so it cannot fire after an earlier close.
 * Losing window focus closes the dialog too, and an empty contentStr closes it at once.
 */
package com.selmetix.im.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.belrovio.widget.listener.OnCommonDialogListener;

import com.selmetix.im.R;

public class RightDialog extends Dialog {

    public Context context;
    public String contentStr;

    public TextView dialogContent;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the dialog.
     */
    public Handler handler = new Handler();
    public Runnable runnable;
    public OnCommonDialogListener commonDialogListener;

    @Override
    public void dismiss() {
        super.dismiss();
        handler.removeCallbacks(runnable);
    }

    public OnCommonDialogListener getCommonDialogListener() {
        return commonDialogListener;
    }

    public void setCommonDialogListener(OnCommonDialogListener onClickListener) {
        this.commonDialogListener = onClickListener;
    }

    public RightDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.right_dialog_layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialogContent = findViewById(R.id.dialog_content);
        dialogContent.setText(contentStr);
        // An empty or null contentStr gives a length of zero, so there would be nothing to show.
        if (dialogContent.length() == 0) {
            dismiss();
        }

        runnable = new Runnable() {
            @Override
            public void run() {
                RightDialog.this.dismiss();
            }
        };

        // The Runnable calls dismiss 1000 ms after onCreate.
        handler.postDelayed(runnable, 1000);

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus) {
            dismiss();
        }
    }


    public RightDialog(Context context, String contentStr) {
        super(context, R.style.ScheduleExitDialog);
        this.context = context;
        this.contentStr = contentStr;
    }
}
