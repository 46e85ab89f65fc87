/*
 * Slides a card view to the right of its resting spot and back, pops it to the centre with a scale
 * read from MapCardPopUtils, and spins it away to the right. Each animation method first snaps the
 * view's transforms back to identity. It then builds a fresh AnimatorSet into one of the set
 * fields, so release() can later cancel it or detach its listeners. setCardCcope() makes
 * offsetOutX equal offsetX, so the spot where animIn() ends is the spot where animInDetail() and
 * animOut() begin. Only the two detail animations notify the OnAnimInListener, and both pass the
 * code 2.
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
 * A card that slides right from its centre spot and pops back to it, on four AnimatorSets of its
 * own.
 */
public class BlueCard extends  FrameLayout {
    public String TAG = BlueCard.class.getSimpleName();
    /**
     * Durations in milliseconds for animIn() and animOut(), handed to AnimatorSet.setDuration.
     */
    public int translationTimeIn = 500;
    public int translationTimeOut = 500;
    /**
     * Copied from AnimUtils.translationTimeOut when the card is constructed, so later changes to
     * that value do not reach an existing card; both detail animations use it.
     */
    public int translationTimePop = AnimUtils.translationTimeOut;
    /**
     * Rightward distance animIn() slides to; 350 holds only until setCardCcope() replaces it with
     * cardWidth + margin.
     */
    public int offsetX = 350;
    /**
     * Side position where animInDetail(), animOut() and resetInAnim() start and where
     * animOutDetail() ends.
     */
    public int offsetOutX = 350;
    /**
     * End Y of animOut(); a negative value lifts the card as it leaves.
     */
    public int offsetOutY = -250;

    /**
     * 540 degrees, one and a half turns, spun through during animOut().
     */
    public float slowRotationOut = 180 * 3f ;
    public Context mContext;
    /**
     * Each set is replaced by a new instance every time its animation method runs, so the field
     * holds the latest run; the initial empty sets let release() run before any animation has
     * played.
     */
    public AnimatorSet animatorSetIn = new AnimatorSet();
    public AnimatorSet animatorSetOut = new AnimatorSet();
    public AnimatorSet animatorSetPopIn = new AnimatorSet();
    public AnimatorSet animatorSetPopOut = new AnimatorSet();

    /**
     * screenWidth, screenHeight and margin are stored by setCardCcope() and are not read anywhere
     * else in this class.
     */
    public int screenWidth;
    public int screenHeight;
    public int cardWidth;
    public int cardHeight;
    public int margin ;

    /**
     * Receives the detail completion callbacks; it may be null, and every callback checks for that
     * before calling it.
     */
    public OnAnimInListener listener;

    public BlueCard(Context context) {
        super(context);
    }

    public BlueCard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BlueCard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BlueCard(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Leaves translationZ untouched, so a card still raised by animInDetail() stays at Z 1 until
     * animOutDetail() ends.
     */
    private void resetAnim() {
        setScaleX(1);
        setScaleY(1);
        setTranslationY(0);
        setTranslationX(0);
        setRotation(0);
        setAlpha(1);
    }

    /**
     * Same resets as resetAnim(); release() uses it to leave the view untransformed.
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
        // Stops an exit still in flight so its animators do not keep writing translation,
        // rotation, alpha and scale while the entrance runs.
        if (animatorSetOut.isRunning() || animatorSetOut.isStarted() ) {
            animatorSetOut.cancel();
        }
        resetAnim();
        ObjectAnimator translationIn = ObjectAnimator.ofFloat(this,
                "translationX",
                0,
                offsetX);
        ObjectAnimator alphainit = ObjectAnimator.ofFloat(this, "alpha", 0.1f, 1f);
        animatorSetIn = new AnimatorSet();
        animatorSetIn.setDuration(translationTimeIn);
        animatorSetIn.setInterpolator(new DecelerateInterpolator());
        // Alpha and translation run together over translationTimeIn, decelerating into offsetX; no
        // listener is attached, so the end of the entrance is not reported.
        animatorSetIn.play(alphainit).with(translationIn);
        animatorSetIn.start();

    }

    /**
     * Pulls the card from offsetOutX back to the centre while scaling it from 1 to the size
     * ratios, raised to translationZ 1 so it draws above siblings at Z 0.
     */
    public void animInDetail() {
        resetAnim();
        setTranslationZ(1);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this,
                "translationX",
                offsetOutX,
                0);
        // Y runs from 0 to 0 and alpha from 1 to 1, so these two animators only hold those
        // properties fixed for the duration.
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(this,
                "translationY",
                0,
                0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha",
                1f ,
                1f);
        // For example, a cardWidth of 600 over a redCardWidth of 300 gives 2, so the card ends
        // twice as wide.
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
                // Animator calls onAnimationEnd after onAnimationCancel too, so a cancelled pop-in
                // still reports here; this card passes 2 where RedCard passes 0.
                if (listener != null) {
                    listener.animInDetailCallBack(2);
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
     * Throws the card from offsetOutX further right to x 800 and up by offsetOutY, while it spins,
     * fades to half opacity and shrinks to 30 percent; no listener is attached, and the view is
     * left in that end state.
     */
    public void animOut() {
        resetAnim();
        ObjectAnimator translationOut = ObjectAnimator.ofFloat(this,
                "translationX",
                offsetOutX ,
                800);
        ObjectAnimator translationOutY = ObjectAnimator.ofFloat(this,
                "translationY",
                0,
                offsetOutY);

        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.5f);
        // Only an end angle is given, so the spin starts from the 0 that resetAnim() just set
        // rather than from any rotation left over from an earlier exit.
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
     * Reverse of animInDetail(): moves the card from the centre out to offsetOutX and shrinks it
     * from the size ratios back to 1, raised to Z 1 while moving.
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
        float cardWScaleX = MapCardPopUtils.cardWidth / MapCardPopUtils.redCardWidth ;
        float cardWScaleY = MapCardPopUtils.cardHeight / MapCardPopUtils.redCardHeight ;
        if (Float.isNaN(cardWScaleX) || Float.isInfinite(cardWScaleX)) {
            cardWScaleX = 1;
        }
        if (Float.isNaN(cardWScaleY) || Float.isInfinite(cardWScaleY)) {
            cardWScaleY = 1;
        }
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", cardWScaleX, 1);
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

                // Lowers the card back to Z 0 once it sits at the side, then reports 2 through
                // animBackDetailCallBack; a cancel also arrives here.
                setTranslationZ(0);
                if (listener != null) {
                    listener.animBackDetailCallBack(2);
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
    public void animOutDetailBack() {
        animOutDetail();
    }

    public int getCardHeight() {
        return cardHeight;
    }

    public int getCardWidth() {
        return cardWidth;
    }

    public OnAnimInListener getListener() {
        return listener;
    }

    public void cancle() {
    }

    /**
     * Cancels the entrance and the exit when they are started, then detaches listeners from all
     * four sets so no later end callback reaches the listener, and finally resets the transforms.
     */
    public void release() {
        if (animatorSetOut.isRunning() || animatorSetOut.isStarted() ) {
            animatorSetOut.cancel();
        }
        if (animatorSetIn.isRunning() || animatorSetIn.isStarted() ) {
            animatorSetIn.cancel();
        }
        animatorSetIn.removeAllListeners();
        animatorSetOut.removeAllListeners();
        animatorSetPopIn.removeAllListeners();
        animatorSetPopOut.removeAllListeners();
        resetSet();
    }

    /**
     * Puts the card at its side spot at normal scale and Z 0 without animating, which is the
     * position animInDetail() starts from; translationY, rotation and alpha are left as they are.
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
        // Example: cardWidth 300 and margin 20 give offsetX 320, one card width plus one margin to
        // the right of centre.
        offsetX = cardWidth + margin;
        // Keeping the two equal makes animIn() end exactly where animInDetail(), animOut() and
        // resetInAnim() place the card.
        offsetOutX = offsetX;
        // This sets the value rather than adding to it: -250 becomes -150 after any call.
        offsetOutY = -150;
    }

    /**
     * Changes only the stored size; the offsets keep the values from the last setCardCcope() call.
     */
    public void setCardHeight(int cardHeight) {
        this.cardHeight = cardHeight;
    }

    public void setCardWidth(int cardWidth) {
        this.cardWidth = cardWidth;
    }

    public void setListener(OnAnimInListener listener) {
        this.listener = listener;
    }
}
