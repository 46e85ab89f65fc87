/*
 * Heart view whose animSelect plays one 1000 ms decelerating burst in which it rises by transY
 * pixels, fades from opaque to invisible and tilts 20 degrees, all at once. Each animSelect
 * cancels any earlier run and builds a fresh AnimatorSet. cancle and release put translation,
 * rotation and alpha back to rest so the heart shows again.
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

/**
 * Heart icon that rises, fades and tilts when selected.
 */
@SuppressLint("AppCompatCustomView")
public class RedLove extends ImageView {

    public String TAG = RedLove.class.getSimpleName();

    public AnimatorSet animatorSet = new AnimatorSet();

    public int translationTimeIn = 1000;

    /**
     * Rise distance in pixels: screen height divided by 96 with integer division, so a 1920 px
     * screen gives 20 px.
     */
    public int transY;

    /**
     * This constructor skips init, so transY stays 0 and animSelect fades and tilts in place
     * without rising.
     */
    public RedLove(Context context) {
        super(context);
    }


    public RedLove(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RedLove(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public RedLove(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        transY = CommonUtil.getScreenHeight(context) / 96;
    }

    private void resetAnim() {
        setTranslationY(0);
        setRotation(0);
        setAlpha(1);
    }

    private void resetSet() {
        setTranslationY(0);
        setRotation(0);
        setAlpha(1);
    }

    public void animSelect() {
        if (animatorSet.isRunning() || animatorSet.isStarted()) {
            animatorSet.cancel();
        }
        // The set is rebuilt together with its three animators, and because it ends at alpha 0 the
        // view stays invisible until a reset.
        animatorSet = new AnimatorSet();
        ObjectAnimator animTrans = ObjectAnimator.ofFloat(RedLove.this,
                "translationY", 0, -transY);

        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(RedLove.this,
                "alpha", 1, 0);

        ObjectAnimator animRotate = ObjectAnimator.ofFloat(RedLove.this,
                "rotation", 0, 20);

        animatorSet.setDuration(translationTimeIn);

        animatorSet.setInterpolator(new
                DecelerateInterpolator());
        animatorSet.play(animTrans).
                with(animAlpha).
                with(animRotate);
        animatorSet.start();
    }

    /**
     * Restores the rest pose without cancelling animatorSet, so a run still in progress keeps
     * setting its values on later frames.
     */
    public void cancle(){
        resetAnim();
    }

    public void release() {
        if (animatorSet.isRunning() || animatorSet.isStarted()) {
            animatorSet.cancel();
        }

        if (animatorSet.isRunning() || animatorSet.isStarted()) {
            animatorSet.cancel();
        }
        resetSet();
    }

}
