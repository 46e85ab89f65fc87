/*
 * Drives an ImageView's detail animation. animInDetail offsets it by redTranslationX and
 * redTranslationY and scales it to the image ratio over the card ratio from MapCardPopUtils.
 * animOutDetail moves it toward offsetOutX and scales it from the card ratio back to 1. Every call
 * replaces animatorSetDetail with a new set, and resetAnim puts translation, scale and Z back at
 * rest immediately.
 */
package com.selmetix.im.anim.image;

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
public class YellowImage extends ImageView {
    public int translationTimeIn = 500;
    public int translationTimeOut = AnimUtils.translationTimeOut;

    public int offsetOutX = -350;
    /**
     * Each constructor adds 100 after this initializer runs, so a built instance holds -150.
     */
    public int offsetOutY = -250;

    public float redTranslationX = -110.0f;
    public float redTranslationY = -100.0f;

    public AnimatorSet animatorSetDetail = new AnimatorSet();

    public YellowImage(Context context) {
        super(context);
        offsetOutY += 100;
    }

    public YellowImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        offsetOutY += 100;
    }

    public YellowImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        offsetOutY += 100;
    }

    public YellowImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        offsetOutY += 100;
    }

    public void animInDetail() {
        // The raised Z stays after the set ends and after animOutDetail; only resetAnim returns it
        // to 0.
        setTranslationZ(1f);
        // 放大动画
        float isx = MapCardPopUtils.imageWidth / MapCardPopUtils.redImageWidth;
        float isy = MapCardPopUtils.imageHeight / MapCardPopUtils.redImageHeight;
        if (Float.isNaN(isx)) {
            isx = 1f;
        }

        if (Float.isNaN(isy)) {
            isy = 1f;
        }

        // The card ratio divides the image ratio: image ratio 1.5 over card ratio 3 gives 0.5. A
        // parent scaled by the card ratio would then show the image at the image ratio. NaN ratios
        // become 1 first.
        float csx = MapCardPopUtils.cardWidth / MapCardPopUtils.redCardWidth;
        float csy = MapCardPopUtils.cardHeight / MapCardPopUtils.redCardHeight;
        if (Float.isNaN(csx)) {
            csx = 1f;
        }

        if (Float.isNaN(csy)) {
            csy = 1f;
        }

        // Both translations begin at 0 and end at (-110, -100).
        ObjectAnimator animatorTranslationX = ObjectAnimator.ofFloat(this,"translationX",0f, redTranslationX);
        ObjectAnimator animatorTranslationY = ObjectAnimator.ofFloat(this,"translationY", 0f , redTranslationY);
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(this,"scaleX", 1f, isx / csx);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(this,"scaleY", 1f, isy / csy);

        animatorSetDetail = new AnimatorSet();
        animatorSetDetail.setDuration(translationTimeOut);
        animatorSetDetail.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSetDetail.play(animatorTranslationX)
                .with(animatorTranslationY)
                .with(animatorScaleX)
                .with(animatorScaleY);
        animatorSetDetail.start();
    }

    /**
     * 缩小回原始位置
     */
    public void animOutDetail() {
        // Translation x restarts at 0 instead of the -110 left by animInDetail and runs to
        // offsetOutX, while y stays at 0 and alpha at 1 for the whole set.
        ObjectAnimator animatorTranslationX = ObjectAnimator.ofFloat(this,"translationX", 0f, offsetOutX);
        ObjectAnimator animatorTranslationY = ObjectAnimator.ofFloat(this,"translationY", 0f, 0f);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(this,"alpha", 1f, 1f);

        float sx = MapCardPopUtils.cardWidth / MapCardPopUtils.redCardWidth;
        float sy = MapCardPopUtils.cardHeight / MapCardPopUtils.redCardHeight;
        if (Float.isNaN(sx)) {
            sx = 1f;
        }

        if (Float.isNaN(sy)) {
            sy = 1f;
        }

        // Scaling runs from the card ratio, not from the image-over-card value, down to 1.
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(this,"scaleX", sx, 1f);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(this,"scaleY", sy, 1f);

        animatorSetDetail = new AnimatorSet();
        animatorSetDetail.setDuration(translationTimeOut);
        animatorSetDetail.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSetDetail.play(animatorTranslationX)
                .with(animatorTranslationY)
                .with(animatorAlpha)
                .with(animatorScaleX)
                .with(animatorScaleY);
        animatorSetDetail.start();
    }

    public void resetAnim() {
        setTranslationX(0f);
        setTranslationY(0f);
        setScaleX(1f);
        setScaleY(1f);
        setTranslationZ(0f);
    }
}
