/*
 * Full-screen dialog where the user types a question for the name passed to the constructor, which
 * is shown in the title. Cancel calls selectCancel and closes, and submit passes non-empty text to
 * selectSure and closes. dismiss is overridden, so closing through it, including the close on
 * focus loss, also posts a keyboard event through EventUtil with 0.
 */
package cn.leancloud.chatkit.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.leancloud.chatkit.R;
import cn.leancloud.chatkit.okhttp.CommonUtil;
import cn.leancloud.chatkit.utils.EventUtil;

public class QuestionDialog extends Dialog {
    public Context context;
    public TextView cancelBtn;
    public TextView sureBtn;
    public OnCommonDialogListener commonDialogListener;
    public EditText answerEt;
    public TextView titleTv;
    public String questionStr;

    public QuestionDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * str is only inserted into the title text; the ScheduleExitDialog style is applied here but
     * not by the one-argument constructor.
     */
    public QuestionDialog(Context context, String str) {
        super(context, R.style.ScheduleExitDialog);
        this.context = context;
        this.questionStr=str;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventUtil.postKeyBoard(0);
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

        setContentView(R.layout.question_dialog_layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(-1, -1);
        titleTv=findViewById(R.id.title_tv);
        sureBtn = findViewById(R.id.submit);
        cancelBtn = findViewById(R.id.cancel);
        answerEt = findViewById(R.id.answer_et);
        // A name "A" gives the title "向 A 提问".
        titleTv.setText("向 "+questionStr+" 提问");
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel notifies the listener, if one is set, before closing.
                if (commonDialogListener != null) {
                    commonDialogListener.selectCancel();
                }
                dismiss();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read only when a listener is set. Empty input shows a toast instead
                // of calling selectSure, and the dialog stays open.
                if (commonDialogListener != null) {
                    String str=answerEt.getText().toString();
                    if(!TextUtils.isEmpty(str)){
                        commonDialogListener.selectSure(str);
                    }else{
                        CommonUtil.setToast(context,"问题不能为空");
                        return;
                    }
                }
                // With no listener set, submit skips the empty check and simply closes.
                dismiss();
            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus) {
            dismiss();
        }
    }

}
