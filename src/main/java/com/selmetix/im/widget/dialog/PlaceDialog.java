/*
 * A full-screen dialog with a transparent window background that shows a fixed title, a text field
 * prefilled with questionStr, and confirm and cancel buttons. Confirm passes the field's current
 * text to the listener's selectSure, and cancel calls selectCancel; both then dismiss. The dialog
 * also closes itself whenever its window loses focus. Every close path goes through dismiss, which
 * posts a keyboard event with 0 after the dialog is gone.
 */
package com.selmetix.im.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.leancloud.chatkit.utils.EventUtil;
import cn.leancloud.chatkit.widgets.OnCommonDialogListener;
import cn.leancloud.chatkit.widgets.edittext.CleanableEditText;

import com.selmetix.im.R;

public class PlaceDialog extends Dialog {
    public Context context;
    public TextView sureBtn,cancelBtn;
    public TextView titleTv;
    public CleanableEditText answerEt;
    public String questionStr;

    public OnCommonDialogListener commonDialogListener;

    public PlaceDialog(Context context) {
        super(context);
        this.context=context;
    }

    public PlaceDialog(Context context,String questionStr){
        // Only this constructor applies the ScheduleExitDialog style; the one-argument form uses
        // the default dialog theme and leaves questionStr null.
        super(context,R.style.ScheduleExitDialog);
        this.context=context;
        this.questionStr=questionStr;
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Because this runs after super.dismiss, it fires on every close path: both buttons and
        // loss of window focus.
        EventUtil.postKeyBoard(0);
    }

    public OnCommonDialogListener getCommonDialogListener() {
        return commonDialogListener;
    }

    public String getQuestionStr() {
        return questionStr;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.place_dialog_layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        titleTv=findViewById(R.id.title_tv);
        sureBtn=findViewById(R.id.submit);
        cancelBtn=findViewById(R.id.cancel);
        answerEt=findViewById(R.id.answer_et);
        // questionStr is copied into the field only here, so calling setQuestionStr after the
        // dialog has been created does not change the text already shown.
        answerEt.setText(questionStr);

        titleTv.setText("请输入地点说明");

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(commonDialogListener!=null){
                    commonDialogListener.selectCancel();
                }
                dismiss();
            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(commonDialogListener!=null){
                    // The text is read only when a listener is set; without one, the typed input
                    // is dropped and the dialog just closes.
                    String answerStr=answerEt.getText().toString();
                    commonDialogListener.selectSure(answerStr);
                }
                dismiss();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Losing focus, for example when another window comes on top, closes the dialog without
        // calling either listener method.
        if (!hasFocus) {
            dismiss();
        }
    }

    public void setCommonDialogListener(OnCommonDialogListener commonDialogListener) {
        this.commonDialogListener = commonDialogListener;
    }

    public void setQuestionStr(String questionStr) {
        this.questionStr = questionStr;
    }
}
