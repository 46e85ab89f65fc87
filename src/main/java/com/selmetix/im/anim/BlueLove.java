/*
 * An ImageView that plays short decelerating animator sets. The offset transY is one ninety-sixth
 * of the screen height and is set only by the constructors that take attributes; the one-argument
 * constructor leaves it at 0, so no movement happens then. animOut makes the view blink and shift
 * right while tilting 10 degrees, and animSelect makes it rise, fade out and tilt 20 degrees. Each
 * call cancels the running set before replacing it. cancle hides the view, and release shows it
 * again unrotated at full opacity.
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

@SuppressLint("AppCompatCustomView")
public class BlueLove extends ImageView {

    public String TAG = BlueLove.class.getSimpleName();
    //偏移量
    public int transY;

    /**
     * Duration in milliseconds shared by both animations.
     */
    public int translationTimeIn = 500;

    /**
     * Replaced by each animation call, so cancelling it only reaches the most recently started
     * set.
     */
    public AnimatorSet animatorSet = new AnimatorSet();

    public BlueLove(Context context) {
        super(context);
    }

    public BlueLove(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BlueLove(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BlueLove(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // For example, if getScreenHeight returns 1920, transY is 1920 / 96 = 20; integer division
        // drops any remainder.
        transY = CommonUtil.getScreenHeight(context) / 96;
    }

    /**
     * Leaves the view fully transparent; used before animOut and by cancle.
     */
    private void resetAnim() {
        setTranslationY(0);
        setRotation(0);
        setAlpha(0);
    }

    /**
     * Same as resetAnim but with alpha 1, so the view stays visible after release.
     */
    private void resetSet() {
        setTranslationY(0);
        setRotation(0);
        setAlpha(1);
    }

    /**
     * 横向平移、透明度闪烁并旋转
     */
    public void animOut() {

        // Stops the previous set so two sets do not drive the same properties at once.
        if (animatorSet.isRunning() || animatorSet.isStarted()) {
            animatorSet.cancel();
        }

        // The alpha of 0 set here is overwritten as soon as the alpha animator starts at 1.
        resetAnim();

        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(
                this, "translationX", 0, transY);
        ObjectAnimator translateAnim2 = ObjectAnimator.ofFloat(
                this, "alpha", 1, 0.1f, 1f);
        ObjectAnimator anim = ObjectAnimator.ofFloat(
                this, "rotation", 0, 10);

        animatorSet = new AnimatorSet();
        animatorSet.setDuration(translationTimeIn);
        // 减速
        animatorSet.setInterpolator(new DecelerateInterpolator());
        // with() runs all three animators together over translationTimeIn, for example 500 ms,
        // under one decelerating interpolator.
        animatorSet.play(translateAnim2).with(translateAnim).with(anim);
        animatorSet.start();
    }

    /**
     * 上移、旋转并渐消
     */
    public void animSelect() {

        if (animatorSet.isRunning() || animatorSet.isStarted()) {
            animatorSet.cancel();
        }

        // No reset is done here; each animator starts from explicit values, so the view snaps to
        // offset 0, alpha 1 and rotation 0 when the set starts.
        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(
                this, "translationY", 0, -transY);
        ObjectAnimator translateAnim2 = ObjectAnimator.ofFloat(
                this, "alpha", 1f, 0f);
        ObjectAnimator anim = ObjectAnimator.ofFloat(
                this, "rotation", 0f, 20f);
        animatorSet = new AnimatorSet();


        animatorSet.setDuration(translationTimeIn);
        // 减速
        animatorSet.setInterpolator(new DecelerateInterpolator());
        // Ends at alpha 0, so the view stays invisible until something resets it.
        animatorSet.play(translateAnim).with(translateAnim2).with(anim);
        animatorSet.start();
    }

    public void cancle() {
        // Only resets the properties to the hidden state; animatorSet is not cancelled here.
        resetAnim();
    }

    /**
     * 释放
     */
    public void release() {
        if (animatorSet.isRunning() || animatorSet.isStarted()) {
            animatorSet.cancel();
        }

        if (animatorSet.isRunning() || animatorSet.isStarted()) {
            animatorSet.cancel();
        }

        // Runs after the cancel so the restored values are not overwritten by a running animator.
        resetSet();
    }
}
