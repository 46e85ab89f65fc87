/*
 * Shows a full-screen message dialog with a confirm button and an optional cancel button, and
 * reports taps to an OnCommonDialogListener. The four-argument constructor stores the message and
 * both button labels. onCreate applies them, with a default label when the confirm label is null.
 * A null cancel label switches the dialog to confirm itself automatically. An empty message closes
 * the dialog as soon as it is created. Losing window focus closes it without any callback.
 */
package cn.leancloud.chatkit.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.leancloud.chatkit.R;

public class CommonDialog extends Dialog{

    public TextView sureBtn, cancelBtn, dialogContent;
    public Context context;
    public OnCommonDialogListener commonDialogListener;
    public String contentStr, sureStr, cacnelStr;

    /**
     * Leaves the message and both labels null. The dialog then gets the default confirm label, no
     * cancel button and the automatic confirm.
     */
    public CommonDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CommonDialog(Context context, String content, String sure, String cancel) {
        super(context, R.style.ScheduleExitDialog);
        this.context = context;
        contentStr = content;
        sureStr = sure;
        cacnelStr = cancel;
    }

    public OnCommonDialogListener getCommonDialogListener() {
        return commonDialogListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_layout);

        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        dialogContent = findViewById(R.id.dialog_content);
        sureBtn = findViewById(R.id.submit);
        cancelBtn = findViewById(R.id.cancel);
        // A null confirm label falls back to the fixed default text. An empty string is shown as
        // given.
        if(sureStr == null){
            sureBtn.setText("确定");
        }else{
            sureBtn.setText(sureStr);
        }
        // A null cancel label hides the cancel button and schedules selectSure("") and dismissal
        // after 3000 ms, unless the dialog has closed by then.
        if(cacnelStr == null){
            // 无取消按钮时 3 秒后自动确认
            Handler handler = new Handler();
            // new Handler() binds to the looper of the thread running onCreate, so the delayed
            // task runs on that same thread.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This check stops a second selectSure when the user has already confirmed or
                    // cancelled within the 3000 ms.
                    if(!isShowing()){
                        return;
                    }
                    if(commonDialogListener != null){
                        // The automatic confirm passes an empty string, the same value the confirm
                        // button sends.
                        commonDialogListener.selectSure("");
                    }
                    dismiss();
                }
            }, 3000);
            // GONE removes the cancel button from the layout, so the confirm button is the only
            // button left.
            cancelBtn.setVisibility(View.GONE);
        }else{
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setText(cacnelStr);
        }
        dialogContent.setText(contentStr);



        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(commonDialogListener != null){
                    commonDialogListener.selectCancel();
                }
               dismiss();
            }
        });

        // Confirm always passes an empty string to selectSure and then closes the dialog.
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(commonDialogListener != null){
                    commonDialogListener.selectSure("");
                }
                dismiss();
            }
        });
        // This check runs after the handlers are attached. When the message is empty the dialog
        // closes right away, and a pending auto-confirm then finds it not showing and does
        // nothing.
        if(dialogContent.length() == 0){
            dismiss();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Any loss of window focus closes the dialog without calling selectSure or selectCancel.
        if(!hasFocus){
            dismiss();
        }
    }

    /**
     * Replaces any earlier listener. With null, the buttons and the timer just close the dialog.
     */
    public void setCommonDialogListener(OnCommonDialogListener commonDialogListener) {
        this.commonDialogListener = commonDialogListener;
    }
}
