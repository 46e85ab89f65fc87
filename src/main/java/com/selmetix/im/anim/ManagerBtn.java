/*
 * An ImageView whose in, out and select animations each drive its alpha to 1 through one of three
 * reused AnimatorSets, each with its own duration. Every call adds an animator to its set, clears
 * that set's old listeners, starts it, and then attaches a new listener that reports the end
 * through the matching OnAnimEndListener method. The listener may be null and is checked before
 * each callback. cancle stops the in and out sets, and release stops all three and then removes
 * their listeners.
 */
package com.selmetix.im.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

/**
 * Fades with three sets of its own and reports each end through OnAnimEndListener.
 */
@SuppressLint("AppCompatCustomView")
public class ManagerBtn extends ImageView {

    public static final String TAG = "ManagerBtn";

    /**
     * May be null; it is read when a set ends, so it can be changed while an animation runs.
     */
    public OnAnimEndListener listener;

    /**
     * Durations in milliseconds for the out, select and in sets.
     */
    public int slowTimeOut = 1000;
    public int slowTimeSelect = 800;
    public int slowTimeIn = 500;

    //动画
    public AnimatorSet animatorSetIn = new AnimatorSet();
    public AnimatorSet animatorSetOut = new AnimatorSet();
    public AnimatorSet animatorSetSelect = new AnimatorSet();

    public ManagerBtn(Context context) {
        super(context);
    }

    public ManagerBtn(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ManagerBtn(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ManagerBtn(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Stops only the in and out sets; the select set keeps running. Cancelling an Animator also
     * delivers onAnimationEnd, so the matching callback still fires.
     */
    public void cancle() {
        if (animatorSetIn.isRunning() || animatorSetIn.isStarted()) {
            animatorSetIn.cancel();
        }
        if (animatorSetOut.isRunning() || animatorSetOut.isStarted()) {
            animatorSetOut.cancel();
        }
    }

    /**
     * 出
     */
    public void mangerOutAnimation() {
        // With one value, alpha animates from its current value to 1; if it is already 1 nothing
        // visibly changes, but the end is still reported.
        ObjectAnimator animYoyo = ObjectAnimator.ofFloat(
                this, "alpha", 1f);

        animatorSetOut.setDuration(slowTimeOut);
        // The sets are created once and reused, so each call plays on the same set rather than a
        // new one.
        animatorSetOut.play(animYoyo);
        // Clears the listener from the previous call so one end is not reported twice.
        animatorSetOut.removeAllListeners();
        animatorSetOut.start();
        // Attached after start(); the end arrives on a later frame, so this listener still
        // receives it.
        animatorSetOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listener != null) {
                    listener.animOutCallBack();
                }
            }
        });
    }

    /**
     * 选择
     */
    public void mangerSelectAnimation() {
        ObjectAnimator animYoyo = ObjectAnimator.ofFloat(
                this, "alpha", 1f);

        // The select set runs for slowTimeSelect, 800 ms by default, and reports
        // animSelectCallBack when it ends.
        animatorSetSelect.setDuration(slowTimeSelect);
        animatorSetSelect.play(animYoyo);
        animatorSetSelect.removeAllListeners();
        animatorSetSelect.start();
        animatorSetSelect.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listener != null) {
                    listener.animSelectCallBack();
                }
            }
        });
    }

    /**
     * 入
     */
    public void mangerInAnimation() {
        ObjectAnimator animYoyo = ObjectAnimator.ofFloat(
                this, "alpha", 1f);

        // The in set runs for slowTimeIn, 500 ms by default, and reports animInCallBack when it
        // ends.
        animatorSetIn.setDuration(slowTimeIn);
        animatorSetIn.play(animYoyo);
        animatorSetIn.removeAllListeners();
        animatorSetIn.start();
        animatorSetIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listener != null) {
                    listener.animInCallBack();
                }
            }

            @Override
            public void onAnimationPause(Animator animation) {
                super.onAnimationPause(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
    }

    /**
     * 释放
     */
    public void release() {
        if (animatorSetIn.isRunning() || animatorSetIn.isStarted()) {
            animatorSetIn.cancel();
        }
        if (animatorSetOut.isRunning() || animatorSetOut.isStarted()) {
            animatorSetOut.cancel();
        }
        if (animatorSetSelect.isRunning() || animatorSetSelect.isStarted()) {
            animatorSetSelect.cancel();
        }
        // Listeners are removed only after the cancels, so a running set still reports its end
        // callback during release.
        animatorSetIn.removeAllListeners();
        animatorSetOut.removeAllListeners();
        animatorSetSelect.removeAllListeners();
    }

    public OnAnimEndListener getListener() {
        return listener;
    }

    /**
     * The new listener takes effect for any set that ends afterwards, including one already
     * running.
     */
    public void setListener(OnAnimEndListener listener) {
        this.listener = listener;
    }
}
