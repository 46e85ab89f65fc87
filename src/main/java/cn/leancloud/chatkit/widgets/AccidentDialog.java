/*
 * Shows a full-screen dialog that displays a question, takes a typed answer and reports the
 * outcome to an OnAccientListener. The two-argument constructor stores the question and applies
 * the ScheduleExitDialog style. onCreate inflates the layout, binds the views and wires the cancel
 * and submit buttons. The handlers read the listener field when a button is tapped, so the
 * listener can be set any time before a tap. Losing window focus closes the dialog without a
 * callback.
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

public class AccidentDialog extends Dialog {

    public TextView questionTv, sureBtn, cancelBtn;
    public Context context;
    public String questionStr;
    public OnAccientListener accientListener;
    public EditText answerEt;

    /**
     * Leaves questionStr null and uses the default dialog theme instead of ScheduleExitDialog.
     */
    public AccidentDialog(Context context) {
        super(context);
        this.context = context;
    }

    public AccidentDialog(Context context, String question) {
        super(context, R.style.ScheduleExitDialog);
        this.context = context;
        questionStr = question;
    }

    public OnAccientListener getAccientListener() {
        return accientListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accident_dialog_layout);

        // ColorDrawable(0) is fully transparent, so only the inflated layout draws anything. The
        // window is stretched to fill the screen in both directions.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        // These public view fields stay null until onCreate has run, so callers must not touch
        // them before the dialog is shown.
        questionTv = findViewById(R.id.question_tv);
        sureBtn = findViewById(R.id.submit);
        cancelBtn = findViewById(R.id.cancel);
        answerEt = findViewById(R.id.answer_et);
        questionTv.setText(questionStr);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel notifies the listener, if any, and then closes the dialog in every case.
                if(accientListener != null){
                    accientListener.selectCancel();
                }
               dismiss();
            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the typed text is never read. An empty answer only shows a
                // toast, and the dialog stays open.
                if(accientListener != null){
                    String answerStr = answerEt.getText().toString();
                    if(!TextUtils.isEmpty(answerStr)){
                        accientListener.selectAccient(answerStr);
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
     * Any loss of window focus, such as another window coming to the front, closes the dialog
     * without calling selectCancel or selectAccient.
     */
    public void onWindowFocusChanged(boolean hasFocus){
        if(!hasFocus){
            dismiss();
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns off both callbacks, and submit then just
     * closes the dialog.
     */
    public void setAccientListener(OnAccientListener accientListener) {
        this.accientListener = accientListener;
    }
}
