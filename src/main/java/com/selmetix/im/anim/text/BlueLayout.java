/*
 * Fades this LinearLayout and all its children to invisible and later restores full opacity.
 * Unlike AlphaLayout, each instance keeps its own set. animInDetail replaces that set with a
 * freshly started fade on every call. resetAnim sets alpha back to 1 for reuse.
 */
package com.selmetix.im.anim.text;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.selmetix.im.anim.AnimUtils;

@SuppressLint("AppCompatCustomView")
public class BlueLayout extends LinearLayout {

    /**
     * translationTimeOut is copied from AnimUtils per instance and read only when animInDetail
     * builds the set.
     */
    public int translationTimeIn = 500, translationTimeOut = AnimUtils.translationTimeOut;
    /**
     * Before the first animInDetail call this holds an empty set that was never started; each call
     * then replaces it.
     */
    public AnimatorSet animatorSetDetail = new AnimatorSet();

    public BlueLayout(Context context) {
        super(context);
    }

    public BlueLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BlueLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BlueLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    /**
     * 消息内容淡出动画
     */
    public void animInDetail() {

        // The "alpha" property drives setAlpha from 1 down to 0; an earlier fade on this view
        // keeps running alongside this one.
        ObjectAnimator h1 = ObjectAnimator.ofFloat(this, "alpha", new float[]{1, 0});
        animatorSetDetail = new AnimatorSet();
        // The set's duration applies to the animator it plays, giving a fade of translationTimeOut
        // milliseconds that eases in and out.
        animatorSetDetail.setDuration(translationTimeOut);
        animatorSetDetail.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSetDetail.play(h1);
        animatorSetDetail.start();
    }

    public void resetAnim() {
        // If a fade is still running, its next frame will lower alpha again, so call this after
        // the fade has finished.
        this.setAlpha(1);
    }
}
