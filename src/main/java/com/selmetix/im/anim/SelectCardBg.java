/*
 * Card background that flashes on selection. animSelect queues five background swaps on the view's
 * Handler at 200 ms steps, alternating red and yellow and ending on red at 1000 ms. animReset
 * drops any swaps still queued and restores the blue background.
 */
package com.selmetix.im.anim;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.selmetix.im.R;

public class SelectCardBg extends LinearLayout {

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the view, normally the main thread, where background changes must run.
     */
    public Handler handler = new Handler();


    public SelectCardBg(Context context) {
        super(context);
    }

    public SelectCardBg(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectCardBg(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SelectCardBg(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Removes posts still queued by animSelect, so a reset within 1000 ms is not overwritten
     * by the remaining colours.
     */
    public void animReset() {
        handler.removeCallbacksAndMessages(null);
        setBackgroundResource(R.drawable.corners_blue_2_5_bg);
    }

    public void animSelect() {
        // Each delay counts from this call, not from the previous post. Calling animSelect again
        // before 1000 ms interleaves a second red-yellow sequence with the first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setBackgroundResource(R.drawable.corners_select_red_2_5_bg);
            }
        }, 200);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setBackgroundResource(R.drawable.corners_select_yellow_2_5_bg);
            }
        }, 400);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setBackgroundResource(R.drawable.corners_select_red_2_5_bg);
            }
        }, 600);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setBackgroundResource(R.drawable.corners_select_yellow_2_5_bg);
            }
        }, 800);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setBackgroundResource(R.drawable.corners_select_red_2_5_bg);
            }
        }, 1000);
    }
}
