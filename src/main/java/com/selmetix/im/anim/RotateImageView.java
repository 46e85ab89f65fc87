/*
 * Image view that spins in two modes, both driven by one static AnimatorSet shared by every
 * instance. The slow mode turns the view to 720 degrees over 60 s with deceleration and repeats
 * forever; the fast mode turns it to 1080 degrees in 500 ms. Each start cancels whatever the
 * shared set is doing, so starting any instance stops the spin of every other. pause holds the
 * slow spin where it is, and a later startSlowPlay resumes it.
 */
package com.selmetix.im.anim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

import com.makeramen.roundedimageview.RoundedImageView;

@SuppressLint("AppCompatCustomView")
public class RotateImageView extends RoundedImageView {
    public static final String TAG = "RotateImageView";
    public static AnimatorSet animatorSet = new AnimatorSet();

    public int slowTime = 60000;
    public float slowRotation = 720;

    public int fastTime = 500;
    public float fastRotation = 1080;


    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void cancle() {
        if (animatorSet.isRunning() || animatorSet.isStarted()) {
            animatorSet.cancel();
        }
    }

    public void pause() {
        if (animatorSet.isRunning() || animatorSet.isStarted()) {
            animatorSet.pause();
        }
    }

    public void release() {
        if (animatorSet.isRunning() || animatorSet.isStarted()) {
            animatorSet.cancel();
        }

    }

    public void startFastPlay() {
        cancle();
        animatorSet = new AnimatorSet();
        // With a single value, ofFloat animates from the view's current rotation to 1080. The fast
        // spin therefore continues from wherever the slow spin stopped: from 300 degrees it turns
        // 780 degrees in 500 ms.
        ObjectAnimator animSlowRotate = ObjectAnimator.ofFloat(RotateImageView.this,
                "rotation", fastRotation);
        ObjectAnimator animFastRotate = ObjectAnimator.ofFloat(RotateImageView.this,
                "rotation", slowRotation);
        animatorSet.setDuration(fastTime);
        animatorSet.setInterpolator(new
                DecelerateInterpolator());
        animatorSet.play(animSlowRotate);
        animatorSet.start();
    }

    /**
     * After pause() the set is resumed instead of restarted; otherwise any running spin is
     * cancelled first.
     */
    public void startSlowPlay() {
        if (animatorSet.isPaused()) {
            animatorSet.resume();
            return;
        }
        cancle();
        animatorSet = new AnimatorSet();
        ObjectAnimator animSlowRotate = ObjectAnimator.ofFloat(RotateImageView.this,
                "rotation", slowRotation);
        // The repeat is set on the child, so each 60 s cycle restarts from the rotation captured
        // at start and the set never ends on its own; only cancle, release or pause stop it.
        animSlowRotate.setRepeatCount(ValueAnimator.INFINITE);

        animatorSet.setDuration(slowTime);
        animatorSet.setInterpolator(new
                DecelerateInterpolator());
        animatorSet.play(animSlowRotate);
        if (!animatorSet.isRunning() && !animatorSet.isStarted()) {
            animatorSet.start();
        }
        else{
            animatorSet.resume();
        }
    }
}
