/*
 * Blue button that slides to an offset position and back, using sizes read from MapCardPopUtils.
 * animInDetail moves it left and down from where it was laid out, and animOutDetail moves it back;
 * both take AnimUtils.translationTimeOut with ease-in-out. The offsets are recomputed on every
 * call, so the two directions only match while those sizes stay the same between calls. resetAnim
 * snaps translation and scale back without animating.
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
public class BlueButton extends ImageView {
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


    public BlueButton(Context context) {
        super(context);
    }

    public BlueButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BlueButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BlueButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void animInDetail() {
        // The X target is minus half the card width plus half the red button width. With a 600 px
        // card and a 100 px button that is -(300 - 50) = -250 px, and a 200 px button layout
        // height gives a 100 px drop.
        ObjectAnimator animTransX = ObjectAnimator.ofFloat(BlueButton.this,
                "translationX", new float[]{0,
                        -(MapCardPopUtils.cardWidth / 2f - MapCardPopUtils.redButtonWidth / 2f)});

        ObjectAnimator animTransY = ObjectAnimator.ofFloat(BlueButton.this,
                "translationY", new float[]{0, MapCardPopUtils.buttonLayoutHeight / 2f});

        // Holds alpha at 1 for the whole run, so a button left faded shows fully again.
        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(BlueButton.this,
                "alpha", new float[]{1, 1});

        animatorSetIn = new AnimatorSet();
        animatorSetIn.setDuration(translationTimeOut);

        animatorSetIn.setInterpolator(new
                AccelerateDecelerateInterpolator());
        animatorSetIn.play(animTransX)
                .with(animTransY)
                .with(animAlpha);
        animatorSetIn.start();
    }

    public void animOutDetail() {
        // The in-detail offsets are recomputed as start values rather than read from the current
        // translation. If the in animation had not finished, the view first jumps to the full
        // offset and then slides back.
        float buttonTranX = -(MapCardPopUtils.cardWidth / 2f - MapCardPopUtils.redButtonWidth / 2f);
        float buttonTranY = MapCardPopUtils.buttonLayoutHeight / 2f;

        ObjectAnimator animTransX = ObjectAnimator.ofFloat(BlueButton.this,
                "translationX", new float[]{buttonTranX, 0});

        ObjectAnimator animTransY = ObjectAnimator.ofFloat(BlueButton.this,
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
     * Immediate, and leaves alpha and rotation unchanged.
     */
    public void resetAnim() {
        setTranslationX(0);
        setTranslationY(0);
        setScaleX(1);
        setScaleY(1);

        setTranslationZ(0);
    }
}
