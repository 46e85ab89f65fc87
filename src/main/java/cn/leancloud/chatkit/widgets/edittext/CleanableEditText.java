package cn.leancloud.chatkit.widgets.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import cn.leancloud.chatkit.R;

/**
 * An EditText with a clear icon at its right end. The icon shows while the field has focus and
 * holds text; a tap on it empties the field. Text changes are reported to the callbacks.
 */
public class CleanableEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    public Drawable mClearDrawable;
    public boolean hasFocus;
    public LengthCallBack lengthCallBack;
    public CleanableCallBack cleanableCallBack;
    public CleanableCallBack callBack;

    public CleanableEditText(Context context) {
        this(context, null);
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CleanableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // A drawableRight set in the layout wins over the default clear icon.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.lcim_edit_clear_icon);
        }
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public void setLengthCallBack(LengthCallBack lengthCallBack) {
        this.lengthCallBack = lengthCallBack;
    }

    public void setCleanableCallBack(CleanableCallBack cleanableCallBack) {
        this.cleanableCallBack = cleanableCallBack;
    }

    public void setCallBack(CleanableCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && (event.getX() < ((getWidth() - getPaddingRight())));
            if (touchable) {
                this.setText("");
                if (cleanableCallBack != null) {
                    cleanableCallBack.callBack(getId(), "");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (lengthCallBack != null) {
            lengthCallBack.callBack(getId(), text);
        }
        if (callBack != null) {
            callBack.callBack(getId(), text);
        }
    }
}
