/*
 * Makes the EditText its own TextWatcher, so after every edit, typed or set by code, the current
 * text and the view id go to one optional LengthCallBack. Each constructor registers the watcher
 * only after super returns, so text applied from attributes during construction is not reported.
 */
package cn.belrovio.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import cn.leancloud.chatkit.widgets.edittext.LengthCallBack;

/**
 * EditText that reports its text after every change to a LengthCallBack, together with its own
 * view id so one listener can serve several fields.
 */
@SuppressLint("AppCompatCustomView")
public class CallbackEditText extends EditText implements TextWatcher {
    public LengthCallBack lengthCallBack;

    public CallbackEditText(Context context) {
        super(context);
        addTextChangedListener(this);
    }

    public CallbackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(this);
    }

    public CallbackEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(this);
    }

    public LengthCallBack getLengthCallBack() {
        return lengthCallBack;
    }

    public void setLengthCallBack(LengthCallBack lengthCallBack) {
        this.lengthCallBack = lengthCallBack;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With no callback set, edits are ignored. getId() is View.NO_ID when no id was given, so
        // a shared listener needs ids to tell fields apart.
        if (lengthCallBack != null) {
            lengthCallBack.callBack(getId(), s.toString());
        }
    }
}
