package cn.belrovio.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * 部分文字变色
 */
public class TextViewUtils {

    /**
     * Shows str in textView with the characters from start (inclusive) to end (exclusive) in the
     * colour resource colorId.
     */
    public static void showColorText(Context context, String str, int start, int end, int colorId, TextView textView) {
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorId)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }
}
