package cn.leancloud.chatkit.utils;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one voice message at a time. Starting another stops the one playing; the chat screen stops
 * playback when it goes away.
 */
public class LCIMAudioHelper {

    /**
     * Told once when playback of the started file ends, by itself or by stopPlayer.
     */
    public interface AudioFinishCallback {
        void onFinish();
    }

    private static LCIMAudioHelper audioHelper;

    private MediaPlayer mediaPlayer;
    private AudioFinishCallback finishCallback;
    private String audioPath;

    private LCIMAudioHelper() {
    }

    public static synchronized LCIMAudioHelper getInstance() {
        if (audioHelper == null) {
            audioHelper = new LCIMAudioHelper();
        }
        return audioHelper;
    }

    /**
     * Plays the file (path or URL) and calls callback when it ends. Stops what was playing.
     */
    public synchronized void playAudio(String path, AudioFinishCallback callback) {
        stopPlayer();
        audioPath = path;
        finishCallback = callback;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlayer();
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException | RuntimeException e) {
            LCIMLogUtils.logException(e);
            stopPlayer();
        }
    }

    public synchronized boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * The file last started, null when nothing plays.
     */
    public synchronized String getAudioPath() {
        return audioPath;
    }

    /**
     * Stops and releases the player, then tells the callback of the stopped file.
     */
    public synchronized void stopPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        audioPath = null;
        AudioFinishCallback callback = finishCallback;
        finishCallback = null;
        if (callback != null) {
            callback.onFinish();
        }
    }
}
