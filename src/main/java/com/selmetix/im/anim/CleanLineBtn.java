/*
 * An ImageView that dips down 100 pixels and comes back in one decelerating animation lasting
 * slowTime milliseconds. startSlowPlay cancels any running set and builds a new one each time, so
 * only one bob runs at a time. cancle and release both stop the current set and leave translationY
 * wherever it stopped.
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

import cn.belrovio.widget.utils.LogUtils;

@SuppressLint("AppCompatCustomView")
public class CleanLineBtn extends ImageView {

    public static final String TAG = "CleanLineBtn";

    //动画时长
    public int slowTime = 1000;

    /**
     * Replaced on every startSlowPlay, so cancelling reaches only the latest set.
     */
    public AnimatorSet animatorSet = new AnimatorSet();

    public CleanLineBtn(Context context) {
        super(context);
    }

    public CleanLineBtn(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CleanLineBtn(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CleanLineBtn(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void cancle() {
        if (animatorSet.isRunning() || animatorSet.isStarted()) {
            animatorSet.cancel();
        }
    }

    /**
     * 慢往下移动再回到原位
     */
    public void startSlowPlay() {

        // Must run before the field is replaced, because afterwards the old set can no longer be
        // reached to stop it.
        cancle();
        animatorSet = new AnimatorSet();

        // The three values make a round trip: from 0 down to 100 pixels of translationY and back
        // to 0.
        ObjectAnimator animYoyo = ObjectAnimator.ofFloat(
                this, "translationY", 0, 100, 0);

        // With slowTime at 1000, the whole round trip takes one second.
        animatorSet.setDuration(slowTime);
        // 减速
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(animYoyo);
        animatorSet.start();
        LogUtils.d(TAG, "startSlowPlay electricFan");
    }

    /**
     * 释放
     */
    public void release() {
        if (animatorSet.isRunning() || animatorSet.isStarted()) {
            animatorSet.cancel();
        }
    }

}
