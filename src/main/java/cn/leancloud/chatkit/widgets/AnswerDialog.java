/*
 * Shows a full-screen dialog that displays a question as its title, takes a typed answer and
 * reports the outcome to an OnAnswerListener. The two-argument constructor stores the question and
 * applies the ScheduleExitDialog style. onCreate binds the views and wires the cancel and submit
 * buttons. The cancel button, a successful submit and a loss of focus all close through the
 * overridden dismiss, which posts keyboard event 0 through EventUtil after the dialog closes.
 */
package cn.leancloud.chatkit.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.leancloud.chatkit.R;
import cn.leancloud.chatkit.okhttp.CommonUtil;
import cn.leancloud.chatkit.utils.EventUtil;

public class AnswerDialog extends Dialog {

    public TextView titleTv, sureBtn, cancelBtn;
    public Context context;
    public String questionStr;
    public OnAnswerListener answerListener;
    public EditText answerEt;

    /**
     * Leaves questionStr null and uses the default dialog theme instead of ScheduleExitDialog.
     */
    public AnswerDialog(Context context) {
        super(context);
        this.context = context;
    }

    public AnswerDialog(Context context, String question) {
        super(context, R.style.ScheduleExitDialog);
        this.context = context;
        questionStr = question;
    }

    public OnAnswerListener getAnswerListener() {
        return answerListener;
    }

    public static final String TAG = "AnswerDialog";
    @Override
    public void dismiss() {
        super.dismiss();
        EventUtil.postKeyBoard(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.answer_dialog_layout);

        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        // These public view fields stay null until onCreate has run.
        titleTv = findViewById(R.id.title_tv);
        sureBtn = findViewById(R.id.submit);
        cancelBtn = findViewById(R.id.cancel);
        answerEt = findViewById(R.id.answer_et);
        // A space is put in front of the question. String concatenation turns a null question into
        // the text " null".
        titleTv.setText(" "+ questionStr);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel notifies the listener, if any, and then closes the dialog through the
                // overridden dismiss.
                if(answerListener != null){
                    answerListener.selectCancel();
                }
               dismiss();
            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The answer is read only when a listener is set. An empty answer shows a toast,
                // and the dialog stays open.
                if(answerListener != null){
                    String answerStr = answerEt.getText().toString();
                    if(!TextUtils.isEmpty(answerStr)){
                        answerListener.selectAnswer(answerStr);
                    }else{
                        CommonUtil.setToast(context, "回答不能为空");
                        return;
                    }
                }
                dismiss();
            }
        });
    }

    /**
     * Losing window focus closes the dialog without a listener callback, but it still posts the
     * keyboard event through dismiss.
     */
    public void onWindowFocusChanged(boolean hasFocus){
        if(!hasFocus){
            dismiss();
        }
    }

    /**
     * Replaces any earlier listener. With null, submit closes the dialog without reading the text.
     */
    public void setAnswerListener(OnAnswerListener answerListener) {
        this.answerListener = answerListener;
    }
}
