/*
 * Yellow heart view with two one-shot 500 ms decelerating animations held in a single AnimatorSet
 * field. animOut dips the alpha and nudges the heart sideways with a small tilt, while animSelect
 * lifts, fades and tilts it away. Both cancel a set that is still running before building a new
 * one. cancle and release return translation, rotation and alpha to rest.
 */
package com.selmetix.im.anim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.belrovio.CommonUtil;

/**
 * Yellow heart. animSelect matches RedLove's, but runs in 500 ms.
 */
@SuppressLint("AppCompatCustomView")
public class YellowLove extends ImageView {

    public String TAG = YellowLove.class.getSimpleName();

    public AnimatorSet animatorSet = new AnimatorSet();

    public int translationTimeIn = 500;

    /**
     * Offset in pixels, screen height over 96 with integer division, so a 2400 px screen gives 25
     * px. It is a vertical rise in animSelect but a horizontal shift in animOut, and the
     * one-argument constructor leaves it at 0.
     */
    public int transY;

    public YellowLove(Context context) {
        super(context);
    }


    public YellowLove(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YellowLove(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public YellowLove(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        transY = CommonUtil.getScreenHeight(context) / 96;
    }

    private void resetAnim() {
        setTranslationY(0);

        setRotation(0);
        setAlpha(1);
    }

    private void resetSet() {
        setTranslationY(0);

        setRotation(0);
        setAlpha(1);
    }

    public void animOut() {
        if (animatorSet.isRunning() || animatorSet.isStarted()) {
            animatorSet.cancel();
        }
        // translationY is not animated here, so without this reset a cancelled animSelect would
        // leave the heart raised during the whole animOut.
        resetAnim();
        ObjectAnimator animTrans = ObjectAnimator.ofFloat(YellowLove.this,
                "translationX", 0, transY);

        // The keyframes 1, 0.1, 1 are spaced evenly over the interpolated fraction, so the dip
        // falls mid-run and the heart ends fully opaque.
        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(YellowLove.this,
                "alpha", 1, 0.1f, 1);

        ObjectAnimator animRotate = ObjectAnimator.ofFloat(YellowLove.this,
                "rotation", 0, 10);

        animatorSet = new AnimatorSet();

        animatorSet.setDuration(translationTimeIn);

        animatorSet.setInterpolator(new
                DecelerateInterpolator());
        animatorSet.play(animAlpha).
                with(animTrans).
                with(animRotate);
        animatorSet.start();
    }

    public void animSelect() {
        if (animatorSet.isRunning() || animatorSet.isStarted()) {
            animatorSet.cancel();
        }

        ObjectAnimator animTrans = ObjectAnimator.ofFloat(YellowLove.this,
                "translationY", 0, -transY);

        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(YellowLove.this,
                "alpha", 1, 0);

        ObjectAnimator animRotate = ObjectAnimator.ofFloat(YellowLove.this,
                "rotation", 0, 20);

        animatorSet = new AnimatorSet();

        animatorSet.setDuration(translationTimeIn);

        animatorSet.setInterpolator(new
                DecelerateInterpolator());
        animatorSet.play(animTrans).
                with(animAlpha).
                with(animRotate);
        animatorSet.start();
    }

    /**
     * Resets the pose only. animatorSet is not cancelled, so a running set overwrites these values
     * on its next frame.
     */
    public void cancle(){
        resetAnim();
    }

    public void release() {
        if (animatorSet.isRunning() || animatorSet.isStarted()) {
            animatorSet.cancel();
        }

        if (animatorSet.isRunning() || animatorSet.isStarted()) {
            animatorSet.cancel();
        }
        resetSet();
    }
}
