/*
 * Yellow button that only moves vertically. animInDetail drops it by half of
 * MapCardPopUtils.buttonLayoutHeight, and animOutDetail lifts it back to 0; both take
 * AnimUtils.translationTimeOut with ease-in-out. resetAnim snaps the view back to its unmoved,
 * unscaled pose at once.
 */
package com.selmetix.im.anim.button;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.selmetix.im.anim.AnimUtils;
import com.selmetix.im.utils.MapCardPopUtils;

@SuppressLint("AppCompatCustomView")
public class YellowButton extends ImageView {

    public AnimatorSet animatorSetIn = new AnimatorSet();
    public AnimatorSet animatorSetOut = new AnimatorSet();

    public int translationTimeIn = 500;
    public int translationTimeOut = AnimUtils.translationTimeOut;

    public int screenWidth;
    public int screenHeight;
    public int cardWidth;
    public int cardHeight;
    public int offsetX = -350;
    public int offsetOutX = -350;
    public int offsetOutY = -250;
    public int margin;

    public float slowRotation = 360;
    public float slowRotationOut = 540;


    public YellowButton(Context context) {
        super(context);
    }

    public YellowButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public YellowButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public YellowButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void animInDetail() {
        // With no X animator, any horizontal offset the view already has is kept. A 180 px button
        // layout height gives a 90 px drop.
        ObjectAnimator animTransY = ObjectAnimator.ofFloat(YellowButton.this,
                "translationY", new float[]{0, MapCardPopUtils.buttonLayoutHeight / 2f});

        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(YellowButton.this,
                "alpha", new float[]{1, 1});

        animatorSetIn = new AnimatorSet();
        animatorSetIn.setDuration(translationTimeOut);

        animatorSetIn.setInterpolator(new
                AccelerateDecelerateInterpolator());
        animatorSetIn.play(animTransY)
                .with(animAlpha);
        animatorSetIn.start();
    }

    public void animOutDetail() {
        // The start value is recomputed rather than read from the view, so the return always
        // begins at the full drop, even after an in animation that did not finish.
        float buttonTranY = MapCardPopUtils.buttonLayoutHeight / 2f;

        // Animating X from 0 to 0 pins the horizontal translation at 0 for the whole return.
        ObjectAnimator animTransX = ObjectAnimator.ofFloat(YellowButton.this,
                "translationX", new float[]{0, 0});

        ObjectAnimator animTransY = ObjectAnimator.ofFloat(YellowButton.this,
                "translationY", new float[]{buttonTranY, 0});

        animatorSetOut = new AnimatorSet();
        animatorSetOut.setDuration(translationTimeOut);

        animatorSetOut.setInterpolator(new
                AccelerateDecelerateInterpolator());
        animatorSetOut.play(animTransX)
                .with(animTransY);
        animatorSetOut.start();
    }

    public void animOutDetailBack() {
        animOutDetail();
    }

    /**
     * Unlike the two animations, this takes effect immediately and leaves alpha as it is; neither
     * animator set is cancelled.
     */
    public void resetAnim() {
        setTranslationX(0);
        setTranslationY(0);
        setScaleX(1);
        setScaleY(1);
        setTranslationZ(0);
    }
}
