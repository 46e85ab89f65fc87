package cn.belrovio.widget.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belrovio.R;

/**
 * Row of digit boxes (4 by default) for an SMS code. The digits go into one EditText lying over
 * the boxes, invisible itself; each box shows one digit. The box where the next digit goes has the
 * focus background, the others the normal one.
 *
 * Typing tells the OnTextWatcher after every change; a code set with setVerifyCode does not.
 */
public class VerificationCodeView extends RelativeLayout {
    public static final int DEFAULT_NUMBER = 4;
    public static final int DEFAULT_WIDTH_DP = 45;
    public static final int DEFAULT_TEXT_SIZE_SP = 20;
    public static final int DEFAULT_TEXT_COLOR = 0xFF333333;

    public int mEtNumber;
    /**
     * Side of a box in pixels.
     */
    public int mEtWidth;
    public int mEtTextColor;
    /**
     * Text size in pixels.
     */
    public float mEtTextSize;
    public int mEtBackgroundDrawableNormal;
    public int mEtBackgroundDrawableFocus;

    public TextView[] codeViews;
    public EditText editText;
    public OnTextWatcher onTextWatcher;
    /**
     * True while setVerifyCode writes the code, so the change is not reported.
     */
    private boolean isSetting = false;

    public VerificationCodeView(Context context) {
        super(context);
        init(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeView);
        mEtNumber = ta.getInteger(R.styleable.VerificationCodeView_vcv_et_number, DEFAULT_NUMBER);
        mEtWidth = ta.getDimensionPixelSize(R.styleable.VerificationCodeView_vcv_et_width,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_WIDTH_DP,
                        getResources().getDisplayMetrics()));
        mEtTextColor = ta.getColor(R.styleable.VerificationCodeView_vcv_et_text_color, DEFAULT_TEXT_COLOR);
        mEtTextSize = ta.getDimension(R.styleable.VerificationCodeView_vcv_et_text_size,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE_SP,
                        getResources().getDisplayMetrics()));
        mEtBackgroundDrawableNormal = ta.getResourceId(R.styleable.VerificationCodeView_vcv_et_bg_normal,
                R.drawable.widget_code_box_normal);
        mEtBackgroundDrawableFocus = ta.getResourceId(R.styleable.VerificationCodeView_vcv_et_bg_focus,
                R.drawable.widget_code_box_focus);
        ta.recycle();

        // Boxes spread over the width with equal gaps between them.
        LinearLayout boxLayout = new LinearLayout(context);
        boxLayout.setOrientation(LinearLayout.HORIZONTAL);
        codeViews = new TextView[mEtNumber];
        for (int i = 0; i < mEtNumber; i++) {
            if (i > 0) {
                View gap = new View(context);
                boxLayout.addView(gap, new LinearLayout.LayoutParams(0, mEtWidth, 1));
            }
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(mEtTextColor);
            box.setTextSize(TypedValue.COMPLEX_UNIT_PX, mEtTextSize);
            codeViews[i] = box;
            boxLayout.addView(box, new LinearLayout.LayoutParams(mEtWidth, mEtWidth));
        }
        addView(boxLayout, new LayoutParams(LayoutParams.MATCH_PARENT, mEtWidth));

        editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setPadding(0, 0, 0, 0);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mEtNumber)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshBoxes();
                if (!isSetting && onTextWatcher != null) {
                    onTextWatcher.onTextWatcher();
                }
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, mEtWidth));
        refreshBoxes();
    }

    /**
     * Shows each typed digit in its box and marks the box the next digit goes into.
     */
    private void refreshBoxes() {
        String code = editText.getText().toString();
        for (int i = 0; i < mEtNumber; i++) {
            codeViews[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            codeViews[i].setBackgroundResource(i == code.length() ? mEtBackgroundDrawableFocus
                    : mEtBackgroundDrawableNormal);
        }
    }

    public void setOnTextWatcher(OnTextWatcher onTextWatcher) {
        this.onTextWatcher = onTextWatcher;
    }

    /**
     * Fills the boxes with code (cut to the number of boxes) without telling the OnTextWatcher.
     */
    public void setVerifyCode(String code) {
        isSetting = true;
        editText.setText(code);
        editText.setSelection(editText.length());
        isSetting = false;
    }

    /**
     * The digits typed or set so far.
     */
    public String getInputContent() {
        return editText.getText().toString();
    }

    /**
     * Background of the boxes other than the next-digit box, e.g. a red frame after a wrong code.
     */
    public void setmEtBackgroundDrawableNormal(int mEtBackgroundDrawableNormal) {
        this.mEtBackgroundDrawableNormal = mEtBackgroundDrawableNormal;
        refreshBoxes();
    }
}
