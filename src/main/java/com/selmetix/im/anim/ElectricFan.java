/*
 * An ImageView that turns like a fan blade. startSlowPlay turns it to slowRotation over slowTime,
 * and startFastPlay turns it to fastRotation over fastTime, both decelerating. Each play cancels
 * and replaces the shared animatorSet first. The animators give only an end value, so every turn
 * starts from the view's current rotation; after a slow play has reached 90, a second slow play
 * does not move it.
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

import cn.belrovio.widget.utils.LogUtils;

@SuppressLint("AppCompatCustomView")
public class ElectricFan extends ImageView {

    public static final String TAG = "ElectricFan";

    public int slowTime = 3000;
    public float slowRotation = 90;
    public int fastTime = 500;
    /**
     * 90 * 12 = 1080 degrees, three full turns.
     */
    public float fastRotation = 90 * 12;

    public AnimatorSet animatorSet = new AnimatorSet();

    /**
     * Refers to this view; startSlowPlay animates it, which is the same as animating this.
     */
    public ElectricFan electricFan = this;

    public ElectricFan(Context context) {
        super(context);
    }

    public ElectricFan(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ElectricFan(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ElectricFan(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void cancle() {
        if (animatorSet.isRunning() || animatorSet.isStarted()) {
            animatorSet.cancel();
        }
    }

    /**
     * 慢扇叶摇晃
     */
    public void startSlowPlay() {

        cancle();
        animatorSet = new AnimatorSet();

        // 慢扇叶
        ObjectAnimator animFanStart = ObjectAnimator.ofFloat(
                electricFan, "rotation", slowRotation);

        animatorSet.setDuration(slowTime);
        // 减速
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(animFanStart);
        animatorSet.start();
        LogUtils.d(TAG, "startSlowPlay electricFan");
    }

    /**
     * 快扇叶播放
     */
    public void startFastPlay() {

        cancle();
        animatorSet = new AnimatorSet();

        // 快扇叶
        ObjectAnimator animFan = ObjectAnimator.ofFloat(
                this, "rotation", fastRotation);
        // 慢扇叶
        ObjectAnimator animFanStart = ObjectAnimator.ofFloat(
                this, "rotation", slowRotation);

        // With fastTime at 500 and fastRotation at 1080, three turns happen in half a second,
        // easing out toward the end.
        animatorSet.setDuration(fastTime);
        // 减速
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(animFan);
        animatorSet.start();
    }

    /**
     * 释放
     */
    public void release() {
        // Only stops the current set; rotation stays wherever it was when cancelled.
        if (animatorSet.isRunning() || animatorSet.isStarted()) {
            animatorSet.cancel();
        }
    }

}
