/*
 * Fades this text view from fully visible to transparent and restores it on request. animInDetail
 * builds a new alpha fade on every call, starts it and stores it in a field shared by every
 * instance. resetAnim sets alpha back to 1 so the text reappears and can fade again.
 */
package com.selmetix.im.anim.text;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selmetix.im.anim.AnimUtils;

/**
 * Suppresses the lint check that asks custom text views to extend the AppCompat variant, so the
 * platform TextView can be extended directly.
 */
@SuppressLint("AppCompatCustomView")
public class YellowText extends TextView {

    /**
     * translationTimeOut is copied per instance from AnimUtils and used as the fade duration when
     * animInDetail runs.
     */
    public int translationTimeIn = 500, translationTimeOut = AnimUtils.translationTimeOut;

    /**
     * Static, so it holds the set of the latest animInDetail call on any YellowText instance.
     */
    public static AnimatorSet animatorSetDetail = new AnimatorSet();

    public YellowText(Context context) {
        super(context);
    }

    public YellowText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public YellowText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public YellowText(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 消息内容淡出动画
     */
    public void animInDetail() {

        // setAlpha is driven from 1 to 0; any fade from a previous call on this view is left
        // running.
        ObjectAnimator h1 = ObjectAnimator.ofFloat(this, "alpha", new float[]{1, 0});
        animatorSetDetail = new AnimatorSet();
        // The duration on the set overrides the child's own, so the fade lasts translationTimeOut
        // milliseconds, easing at both ends.
        animatorSetDetail.setDuration(translationTimeOut);
        animatorSetDetail.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSetDetail.play(h1);
        animatorSetDetail.start();
    }


    public void resetAnim() {
        // If a fade is still active, its next frame lowers alpha again, so call this only after
        // the fade completes.
        this.setAlpha(1);
    }

}
