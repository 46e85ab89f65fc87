/*
 * Drives a card view that slides left of its resting spot, pops to the centre with a scale taken
 * from MapCardPopUtils, and spins away off to the left. Every animation method resets the view's
 * transforms, translationZ included, before building a fresh AnimatorSet into its field, so
 * release() can cancel or detach the most recent runs. setCardCcope() sets offsetOutX to the
 * negative offsetX, so the spot where animIn() ends is where animInDetail() and animOut() begin.
 * Unlike BlueCard, the entrance here also reports its end through animInitCallBack.
 */
package com.selmetix.im.anim.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.selmetix.im.anim.AnimUtils;
import com.selmetix.im.anim.OnAnimInListener;
import com.selmetix.im.utils.MapCardPopUtils;

/**
 * The mirror of BlueCard. It slides left from the centre, uses negative X offsets, and reports 0
 * to the listener. Each RedCard owns its AnimatorSets.
 */
public class RedCard extends FrameLayout {
    public String TAG = RedCard.class.getSimpleName();
    /**
     * Durations in milliseconds for the entrance and the exit.
     */
    public int translationTimeIn = 500;
    public int translationTimeOut = 500;
    /**
     * Copied from AnimUtils.translationTimeOut at construction; later changes to that value do not
     * reach this card. Both detail animations use it.
     */
    public int translationTimePop = AnimUtils.translationTimeOut;
    /**
     * Leftward distance animIn() slides to; -350 holds only until setCardCcope() sets it to
     * -(cardWidth + margin).
     */
    public int offsetX = -350;
    /**
     * Side position where animInDetail(), animOut() and resetInAnim() start and where
     * animOutDetail() ends.
     */
    public int offsetOutX = -350;
    /**
     * End Y of animOut(); a negative value lifts the card.
     */
    public int offsetOutY = -250;

    public float slowRotation = 360f ;
    /**
     * 540 degrees spun during animOut(); a positive angle turns the card clockwise even though it
     * leaves to the left.
     */
    public float slowRotationOut = 180 * 3f ;
    /**
     * Each field is reassigned whenever its animation method runs; the initial empty instances let
     * release() run before any animation has played.
     */
    public AnimatorSet animatorSetIn = new AnimatorSet();
    public AnimatorSet animatorSetOut = new AnimatorSet();
    public AnimatorSet animatorSetPopIn = new AnimatorSet();
    public AnimatorSet animatorSetPopOut = new AnimatorSet();

    /**
     * Filled by setCardCcope(); only cardWidth and cardHeight are read back, through the getters.
     */
    public int screenWidth;
    public int screenHeight;
    public int cardWidth;
    public int cardHeight;
    public int margin;
    /**
     * May be null; every callback site checks it before calling.
     */
    public OnAnimInListener listener;
    public RedCard(Context context) {
        super(context);
    }

    public RedCard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RedCard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RedCard(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Unlike BlueCard's reset, this one also zeroes translationZ, so a card left at Z 1 by
     * animInDetail() drops back before the next animation starts.
     */
    private void resetAnim() {
        setScaleX(1);
        setScaleY(1);
        setTranslationY(0);
        setTranslationX(0);
        setTranslationZ(0);
        setRotation(0);
        setAlpha(1);
    }

    /**
     * Same as resetAnim() but keeps translationZ; release() uses it.
     */
    private void resetSet() {
        setScaleX(1);
        setScaleY(1);
        setTranslationY(0);
        setTranslationX(0);
        setRotation(0);
        setAlpha(1);
    }

    public void animIn() {
        // Stops a running exit so its rotation, scale and alpha animators do not fight the
        // entrance.
        if (animatorSetOut.isRunning() || animatorSetOut.isStarted() ) {
            animatorSetOut.cancel();
        }
        resetAnim();

        // After the reset the card starts at x 0 and moves to the negative offsetX, that is, to
        // the left.
        ObjectAnimator translationIn = ObjectAnimator.ofFloat(this,
                "translationX",
                0,
                offsetX);
        ObjectAnimator alphainit = ObjectAnimator.ofFloat(this, "alpha", 0.1f, 1f);
        animatorSetIn = new AnimatorSet();
        animatorSetIn.setDuration(translationTimeIn);
        animatorSetIn.setInterpolator(new DecelerateInterpolator());
        animatorSetIn.play(alphainit).with(translationIn);
        animatorSetIn.start();
        // The end callback reports animInitCallBack. Because Animator calls onAnimationEnd after a
        // cancel as well, a cancelled entrance reports it too.
        animatorSetIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listener != null) {
                    listener.animInitCallBack();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationPause(Animator animation) {
                super.onAnimationPause(animation);
            }
        });
    }

    /**
     * Pulls the card from offsetOutX on the left to the centre at Z 1, scaling from 1 up to the
     * size ratios, and reports 0 through animInDetailCallBack when done.
     */
    public void animInDetail() {
        resetAnim();
        setTranslationZ(1);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this,
                "translationX",
                offsetOutX ,
                0);
        // Y from 0 to 0 and alpha from 1 to 1 only hold those properties fixed while X and scale
        // change.
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(this,
                "translationY",
                0,
                0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha",
                1f ,
                1f);

        // For example, a cardHeight of 450 over a redCardHeight of 300 gives a Y scale of 1.5.
        float cardWScaleX = MapCardPopUtils.cardWidth / MapCardPopUtils.redCardWidth ;
        float cardWScaleY = MapCardPopUtils.cardHeight / MapCardPopUtils.redCardHeight ;
        // Fall back to no scaling while the card sizes are not known yet
        if (Float.isNaN(cardWScaleX) || Float.isInfinite(cardWScaleX)) {
            cardWScaleX = 1;
        }
        if (Float.isNaN(cardWScaleY) || Float.isInfinite(cardWScaleY)) {
            cardWScaleY = 1;
        }
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1, cardWScaleX);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1, cardWScaleY);

        animatorSetPopIn = new AnimatorSet();
        animatorSetPopIn.setDuration(translationTimePop);
        animatorSetPopIn.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSetPopIn.play(animatorX).with(animatorY).with(alpha).with(scaleX).with(scaleY);
        animatorSetPopIn.start();
        animatorSetPopIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listener != null) {
                    listener.animInDetailCallBack(0);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationPause(Animator animation) {
                super.onAnimationPause(animation);
            }
        });
    }

    /**
     * Sends the card from offsetOutX further left to x -800 and up by offsetOutY, while it spins,
     * fades to half opacity and shrinks to 0.3; nothing is notified, and the view stays in that
     * end state.
     */
    public void animOut() {
        resetAnim();
        ObjectAnimator translationOut = ObjectAnimator.ofFloat(this,
                "translationX",
                offsetOutX ,
                -800);
        ObjectAnimator translationOutY = ObjectAnimator.ofFloat(this,
                "translationY",
                0,
                offsetOutY);

        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.5f);
        // A single end value means the spin begins at the 0 rotation resetAnim() just set.
        ObjectAnimator rotation = ObjectAnimator.ofFloat(this, "rotation", slowRotationOut);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1, 0.3f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1, 0.3f);

        animatorSetOut = new AnimatorSet();
        animatorSetOut.setDuration(translationTimeOut);
        animatorSetOut.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSetOut.play(translationOut).with(translationOutY).with(alpha).with(rotation).
                with(scaleX).with(scaleY);
        animatorSetOut.start();
    }

    /**
     * Reverse of animInDetail(): moves the card from the centre out to offsetOutX at Z 1 and
     * shrinks it from the size ratios back to 1.
     */
    public void animOutDetail() {
        resetAnim();
        setTranslationZ(1);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this,
                "translationX",
                0,
                offsetOutX);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(this,
                "translationY",
                0,
                0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha",
                1f ,
                1f);
        // The divisor and the ratio are logged before the fallback below, so a NaN or Infinity
        // shows up in the log.
        Log.d(TAG, "animOutDetail"+MapCardPopUtils.redCardWidth);
        float cardWScaleX = MapCardPopUtils.cardWidth / MapCardPopUtils.redCardWidth ;
        float cardWScaleY = MapCardPopUtils.cardHeight / MapCardPopUtils.redCardHeight ;
        Log.d(TAG, "animOutDetail scaleXx= " + cardWScaleX );
        if (Float.isNaN(cardWScaleX) || Float.isInfinite(cardWScaleX)) {
            cardWScaleX = 1;
        }
        if (Float.isNaN(cardWScaleY) || Float.isInfinite(cardWScaleY)) {
            cardWScaleY = 1;
        }
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", cardWScaleX, 1);
        Log.d(TAG, "animOutDetail scaleX= " + scaleX );
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", cardWScaleY, 1);

        animatorSetPopOut = new AnimatorSet();
        animatorSetPopOut.setDuration(translationTimePop);
        animatorSetPopOut.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSetPopOut.play(animatorX).with(animatorY).with(alpha).with(scaleX).with(scaleY);
        animatorSetPopOut.start();
        animatorSetPopOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Drops the card to Z 0 at its side spot, then reports 0 through
                // animBackDetailCallBack; a cancel also ends up here.
                setTranslationZ(0);
                if (listener != null) {
                    listener.animBackDetailCallBack(0);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationPause(Animator animation) {
                super.onAnimationPause(animation);
            }
        });
    }

    /**
     * Runs the same animation as animOutDetail().
     */
    public void animOutDetailBack() { animOutDetail();  }

    /**
     * Only resets the view's transforms, including Z; unlike release(), it cancels no AnimatorSet.
     */
    public void cancle() { resetAnim(); }

    public int getCardHeight() { return cardHeight; }

    public int getCardWidth() { return cardWidth; }

    public OnAnimInListener getListener() { return listener; }

    /**
     * Cancels the entrance and the exit when they are started, detaches listeners from all four
     * sets, then resets transforms while keeping translationZ.
     */
    public void release() {
        if (animatorSetOut.isRunning() || animatorSetOut.isStarted() ) {
            animatorSetOut.cancel();
        }
        if (animatorSetIn.isRunning() || animatorSetIn.isStarted() ) {
            animatorSetIn.cancel();
        }
        // Listeners are removed only after the cancels above, so cancelling a running entrance
        // there still delivers animInitCallBack through onAnimationEnd.
        animatorSetIn.removeAllListeners();
        animatorSetOut.removeAllListeners();
        animatorSetPopIn.removeAllListeners();
        animatorSetPopOut.removeAllListeners();
        resetSet();
    }


    /**
     * Places the card at its left side spot at normal scale and Z 0 without animating;
     * translationY, rotation and alpha are left unchanged.
     */
    public void resetInAnim() {
        setScaleX(1);
        setScaleY(1);
        setTranslationX(offsetOutX);
        setTranslationZ(0);
    }

    /**
     * Stores the card geometry and derives the slide offsets from it.
     *
     * @param cardWidth
     * @param cardHeight
     * @param margin
     * @param screenWidth
     * @param screenHeight
     */
    public void setCardCcope(int cardWidth, int cardHeight, int margin, int screenWidth, int screenHeight) {
        this.cardHeight = cardHeight;
        this.cardWidth = cardWidth;
        this.margin = margin;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        // Example: cardWidth 300 and margin 20 give -320, that is, 320 pixels left of the centre.
        offsetX = -(cardWidth + margin);
        // Equal values make animIn() stop exactly where animInDetail() and animOut() start.
        offsetOutX = offsetX;
        // Sets the value instead of adding to it: -250 becomes -150 after any call.
        offsetOutY = -150;
    }

    /**
     * Updates only the stored width; the offsets keep the values from the last setCardCcope()
     * call, and RedCard has no matching height setter.
     */
    public void setCardWidth(int cardWidth) {
        this.cardWidth = cardWidth;
    }

    public void setListener(OnAnimInListener listener) {
        this.listener = listener;
    }
}
