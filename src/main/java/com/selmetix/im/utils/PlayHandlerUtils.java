package com.selmetix.im.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.SeekBar;

import cn.belrovio.listener.OnVoiceFinish;
import cn.belrovio.widget.photoview.PhotoConfig;

import com.selmetix.im.R;

/**
 * One-second ticker of the voice card screens while they record or play. Each tick advances the
 * shared PhotoConfig.index and shows it on the screen's voice_seekBar; the screens react to the
 * progress in their own seek bar listener. Ticking goes on while Constant.MEDIA_STATE keeps the
 * state it was started with, until stopPlay or until the bar reaches its max, which is reported
 * through OnVoiceFinish.
 */
public class PlayHandlerUtils {

    public Activity activity;
    public OnVoiceFinish voiceFinish;

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            tick(msg.what);
        }
    };

    public PlayHandlerUtils(Activity activity) {
        this.activity = activity;
    }

    public void setVoiceFinish(OnVoiceFinish voiceFinish) {
        this.voiceFinish = voiceFinish;
    }

    /**
     * Starts (or restarts) ticking for this media state; the first tick comes after one
     * interval.
     */
    public void sendDelayedMessage(int state) {
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(state, PhotoConfig.playInterval);
    }

    public void stopPlay() {
        handler.removeCallbacksAndMessages(null);
    }

    private void tick(int state) {
        if (state != Constant.MEDIA_STATE || activity == null) {
            return;
        }
        PhotoConfig.index++;
        int max = PhotoConfig.indexSize;
        SeekBar seekBar = activity.findViewById(R.id.voice_seekBar);
        if (seekBar != null) {
            seekBar.setProgress(PhotoConfig.index);
            max = seekBar.getMax();
        }
        if (PhotoConfig.index >= max) {
            stopPlay();
            if (voiceFinish != null) {
                voiceFinish.voiceFinish();
            }
            return;
        }
        // The seek bar listener may have stopped or changed the state.
        if (state == Constant.MEDIA_STATE) {
            handler.sendEmptyMessageDelayed(state, PhotoConfig.playInterval);
        }
    }
}
