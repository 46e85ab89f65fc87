/*
 * Animates a FrameLayout card through four AnimatorSets: a fade-in, a fly-out that moves, spins,
 * shrinks and dims it, and a pair of detail pops. The detail pops scale the card up to, and back
 * down from, the ratio of card size to red card size read from MapCardPopUtils. Each animation
 * first restores the default scale, translation, rotation and alpha, then builds a fresh set and
 * stores it in the matching field. The cancel helpers and release therefore act only on the most
 * recent set of each kind. The two detail pops raise translationZ while they run and report
 * completion through the OnAnimInListener when one is set.
 */
package com.selmetix.im.anim.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.selmetix.im.anim.AnimUtils;
import com.selmetix.im.anim.OnAnimInListener;
import com.selmetix.im.utils.MapCardPopUtils;

/**
 * A card view whose in, out and detail animations run on AnimatorSets of its own.
 */
public class YellowCard extends FrameLayout {

    public String TAG = YellowCard.class.getSimpleName();
    public int cardWidth;
    public int cardHeight;
    /**
     * Optional; both detail pops null-check it before calling back, so leaving it unset only drops
     * the callbacks.
     */
    public OnAnimInListener listener;

    public int screenWidth;
    public int screenHeight;
    public int margin;

    /**
     * Each animation method replaces its field with a new set, so a reference held elsewhere can
     * point at an older set. The initial empty sets let cancel and release run before any
     * animation has been built.
     */
    public AnimatorSet animatorSetOut = new AnimatorSet();
    public AnimatorSet animatorSetIn = new AnimatorSet();
    public AnimatorSet animatorSetPopIn = new AnimatorSet();
    public AnimatorSet animatorSetPopOut = new AnimatorSet();

    public int translationTimeIn = 500;
    public int translationTimeOut = 500;
    public int translationTimePop = AnimUtils.translationTimeOut;

    /**
     * Within this class only setCardCcope changes these, and animOut reads offsetOutY as its
     * vertical travel.
     */
    public int offsetX = -350;
    public int offsetOutX = -350;
    public int offsetOutY = 350;
    public float slowRotation = 360.0f;
    public float slowRotationOut = 540.0f;

    public YellowCard(Context context) {
        super(context);
    }

    public YellowCard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public YellowCard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public YellowCard(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void animIn() {
        // A running fly-out is stopped first so it cannot keep writing translation, rotation and
        // scale over the reset below; a running in-set is not cancelled here, only replaced.
        if (animatorSetOut.isRunning() || animatorSetOut.isStarted()) {
            animatorSetOut.cancel();
        }

        resetAnim();

        // resetAnim has just set alpha to 1, so the fade starts by dropping to 0.1 and then rises
        // back to full opacity.
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(this,"alpha", 0.1f, 1f);

        animatorSetIn = new AnimatorSet();
        animatorSetIn.setDuration(translationTimeIn);
        animatorSetIn.setInterpolator(new DecelerateInterpolator());
        animatorSetIn.play(animatorAlpha);
        animatorSetIn.start();
    }

    /**
     * 展开详情
     */
    public void animInDetail() {
        // Scale, translation, rotation and alpha return to defaults before scaling, while
        // translationZ is raised to 1 so the card draws above siblings with lower Z during the
        // pop.
        resetAnim();
        setTranslationZ(1f);

        // The scale target per axis is card size over red card size; for example 800 over 400
        // gives 2. A NaN ratio, as zero over zero gives in float arithmetic, falls back to 1 so
        // the animator gets a finite end value.
        float sx = MapCardPopUtils.cardWidth / MapCardPopUtils.redCardWidth;
        float sy = MapCardPopUtils.cardHeight / MapCardPopUtils.redCardHeight;
        if (Float.isNaN(sx)) {
            sx = 1f;
        }

        if (Float.isNaN(sy)) {
            sy = 1f;
        }

        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(this,"scaleX", 1f, sx);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(this,"scaleY", 1f, sy);
        animatorSetPopIn = new AnimatorSet();
        animatorSetPopIn.setDuration(translationTimePop);
        animatorSetPopIn.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSetPopIn.play(animatorScaleX).with(animatorScaleY);
        animatorSetPopIn.start();
        // A cancelled AnimatorSet also calls onAnimationEnd, so animInDetailCallBack(1) fires on
        // cancel too, unless release has removed this listener first.
        animatorSetPopIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.animInDetailCallBack(1);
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

    public void animOut() {
        resetAnim();

        // The card slides 800 left and offsetOutY down (350 by default, 450 after setCardCcope)
        // while shrinking to 0.3, dimming to half alpha and spinning. The rotation animator has a
        // single value, so it starts from the current rotation, which resetAnim has just set to 0,
        // and turns through slowRotationOut degrees.
        ObjectAnimator animatorTranslationX = ObjectAnimator.ofFloat(this,"translationX", 0, -800);
        ObjectAnimator animatorTranslationY = ObjectAnimator.ofFloat(this,"translationY", 0, offsetOutY);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(this,"alpha", 1f, 0.5f);
        ObjectAnimator animatorRotation = ObjectAnimator.ofFloat(this,"rotation", slowRotationOut);
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(this,"scaleX", 1f, 0.3f);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(this,"scaleY", 1f, 0.3f);

        animatorSetOut = new AnimatorSet();
        animatorSetOut.setDuration(translationTimeOut);
        animatorSetOut.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSetOut.play(animatorTranslationX)
                .with(animatorTranslationY)
                .with(animatorAlpha)
                .with(animatorRotation)
                .with(animatorScaleX)
                .with(animatorScaleY);
        animatorSetOut.start();
    }

    /**
     * 缩小回原始位置
     */
    public void animOutDetail() {
        // Reverses animInDetail: the card starts at the card-to-red ratio and scales back to 1,
        // with Z raised while it runs.
        resetAnim();
        setTranslationZ(1f);

        // Alpha goes from 1 to 1, which only holds the card fully opaque for the length of the
        // set.
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(this,"alpha", 1f, 1f);
        float sx = MapCardPopUtils.cardWidth / MapCardPopUtils.redCardWidth;
        float sy = MapCardPopUtils.cardHeight / MapCardPopUtils.redCardHeight;
        if (Float.isNaN(sx)) {
            sx = 1f;
        }

        if (Float.isNaN(sy)) {
            sy = 1f;
        }

        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(this,"scaleX", sx, 1f);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(this,"scaleY", sy, 1f);

        animatorSetPopOut = new AnimatorSet();
        animatorSetPopOut.setDuration(translationTimePop);
        animatorSetPopOut.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSetPopOut.play(animatorAlpha)
                .with(animatorScaleX)
                .with(animatorScaleY);
        animatorSetPopOut.start();
        animatorSetPopOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Z drops back to 0 here, on cancel as well as on completion, and the back
                // callback then reports 1.
                setTranslationZ(0f);
                if (listener != null) {
                    listener.animBackDetailCallBack(1);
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

    public void animOutDetailBack() {
        animOutDetail();
    }

    /**
     * Only restores the default properties; no set is cancelled, so a running animation writes its
     * own values again on its next frame.
     */
    public void cancle() {
        resetAnim();
    }

    public void cancleIn() {
        if (animatorSetIn.isRunning() || animatorSetIn.isStarted()) {
            animatorSetIn.cancel();
        }
    }

    public void cancleOut() {
        if (animatorSetOut.isRunning() || animatorSetOut.isStarted()) {
            animatorSetOut.cancel();
        }
    }

    /**
     * Leaves translationZ untouched; in this class only resetInAnim and the end of animOutDetail
     * set it back to 0.
     */
    private void resetAnim() {
        this.setScaleX(1f);
        this.setScaleY(1f);
        this.setTranslationY(0f);
        this.setTranslationX(0f);
        this.setRotation(0f);
        this.setAlpha(1f);
    }

    /**
     * Clears scale and elevation but keeps translation, rotation and alpha, the opposite split
     * from resetAnim.
     */
    public void resetInAnim() {
        this.setScaleX(1f);
        this.setScaleY(1f);
        this.setTranslationZ(0f);
    }

    private void resetSet() {
        this.setScaleX(1f);
        this.setScaleY(1f);
        this.setTranslationY(0f);
        this.setTranslationX(0f);
        this.setRotation(0f);
        this.setAlpha(1f);
    }

    /**
     * Cancels the in and out sets, drops every set's listeners, then restores the default
     * properties. The pop sets are not cancelled.
     */
    public void release() {
        if (animatorSetOut.isRunning() || animatorSetOut.isStarted()) {
            animatorSetOut.cancel();
        }

        if (animatorSetIn.isRunning() || animatorSetIn.isStarted()) {
            animatorSetIn.cancel();
        }
        // The pop sets lose their listeners without being cancelled, so a pop still running after
        // this finishes without calling back. For the pop-out, it also finishes without lowering
        // Z.
        animatorSetIn.removeAllListeners();
        animatorSetOut.removeAllListeners();
        animatorSetPopIn.removeAllListeners();
        animatorSetPopOut.removeAllListeners();

        resetSet();
    }

    public int getCardHeight() {
        return cardHeight;
    }

    public int getCardWidth() {
        return cardWidth;
    }

    public void setCardHeight(int cardHeight) {
        this.cardHeight = cardHeight;
    }

    public void setCardWidth(int cardWidth) {
        this.cardWidth = cardWidth;
    }

    public void setCardCcope(int cardWidth, int cardHeight, int margin,
                             int screenWidth, int screenHeight) {
        this.cardHeight = cardHeight;
        this.cardWidth = cardWidth;
        this.margin = margin;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;

        // For example, cardWidth 300 and margin 20 give offsetX -320, and offsetOutX copies it.
        offsetX = -(cardWidth + margin);
        offsetOutX = offsetX;
        // Sets offsetOutY to 350 plus 100, so repeated calls leave it at 450.
        offsetOutY = 350 + 100;
    }

    public OnAnimInListener getListener() {
        return listener;
    }

    public void setListener(OnAnimInListener listener) {
        this.listener = listener;
    }
}
