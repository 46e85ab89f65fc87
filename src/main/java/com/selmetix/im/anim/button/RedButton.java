/*
 * Red button that slides to an offset position and back, mirroring the blue button toward the
 * right and using sizes read from MapCardPopUtils. animInDetail moves it right and down from where
 * it was laid out, and animOutDetail brings it back; each takes AnimUtils.translationTimeOut with
 * ease-in-out. The offsets are read at every call, and the return starts from the recomputed
 * offsets, not from the view's current position.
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
public class RedButton extends ImageView {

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


    public RedButton(Context context) {
        super(context);
    }

    public RedButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RedButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RedButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void animInDetail() {
        // Moves right by half the card width less half the red button width and down by half the
        // button layout height. A 720 px card and a 120 px button give 360 - 60 = 300 px to the
        // right.
        ObjectAnimator animTransX = ObjectAnimator.ofFloat(RedButton.this,
                "translationX", new float[]{0,
                        MapCardPopUtils.cardWidth / 2f - MapCardPopUtils.redButtonWidth / 2f});
        ObjectAnimator animTransY = ObjectAnimator.ofFloat(RedButton.this,
                "translationY", new float[]{0, MapCardPopUtils.buttonLayoutHeight / 2f});

        // Keeps the button fully opaque for the whole run.
        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(RedButton.this,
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
        // Uses the same formula as the in animation. If the MapCardPopUtils values changed since
        // then, the button jumps to the new offset before sliding back to 0.
        float buttonTranX = MapCardPopUtils.cardWidth / 2f - MapCardPopUtils.redButtonWidth / 2f;
        float buttonTranY = MapCardPopUtils.buttonLayoutHeight / 2f;
        ObjectAnimator animTransX = ObjectAnimator.ofFloat(RedButton.this,
                "translationX", new float[]{buttonTranX, 0});

        ObjectAnimator animTransY = ObjectAnimator.ofFloat(RedButton.this,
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
     * Snaps translation, scale and translationZ back at once and leaves alpha untouched. It does
     * not cancel animatorSetIn or animatorSetOut, so a running set keeps moving the view.
     */
    public void resetAnim() {
        setTranslationX(0);
        setTranslationY(0);
        setScaleX(1);
        setScaleY(1);
        setTranslationZ(0);
    }
}
