/*
 * Plays a short sound from a raw resource with a single MediaPlayer and ties playback to transient
 * audio focus. startMediaPlayer remembers the resource id, builds and prepares the player through
 * initBeepSound when none exists, starts it and requests focus. When the sound completes, the
 * player releases itself through stopMediaPlayer. The focus listener works on the same
 * mediaPlayer, am and mId fields: it pauses on a transient loss, resumes or rebuilds on gain, and
 * releases the player and gives up focus on a permanent loss.
 */
package cn.leancloud.chatkit.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

public class MediaPlayerUtil {

    public Context mContext;
    public MediaPlayer mediaPlayer; // 提示音
    public AudioManager am = null;
    public int mId;
    public AudioManager.OnAudioFocusChangeListener afChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                public void onAudioFocusChange(int focusChange) {

                    // A transient loss only pauses, so the position is kept and a later gain can
                    // resume with start.
                    if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                        if(mediaPlayer.isPlaying()){
                            mediaPlayer.pause();
                        }
                    }
                    else if (focusChange ==AudioManager.AUDIOFOCUS_GAIN) {
                        // A null player here was released by a permanent loss or by completion; it
                        // is rebuilt from mId, the id of the last startMediaPlayer call, and is
                        // only prepared, not started.
                        if(mediaPlayer==null){
                            initBeepSound(mId);
                        }else {
                            if(!mediaPlayer.isPlaying()){
                                mediaPlayer.start();
                            }
                        }
                    } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                        if(mediaPlayer.isPlaying()){
                            mediaPlayer.stop();
                        }
                        // A released player cannot be reused, so the field is nulled and a later
                        // startMediaPlayer call or focus gain builds a new one.
                        mediaPlayer.release();
                        mediaPlayer = null;
                        am.abandonAudioFocus(afChangeListener);

                    } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                        if(mediaPlayer.isPlaying()){
                            mediaPlayer.stop();
                        }
                    } else if (focusChange == 0) {

                        if(mediaPlayer.isPlaying()){
                            mediaPlayer.stop();
                        }
                    }
                }
            };
    public MediaPlayerUtil(Context context) {
        this.mContext = context;
        if(am == null){
            am = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        }
    }


    /**
     * Reads the raw resource through an AssetFileDescriptor, passes its offset and length to
     * setDataSource, closes the descriptor and prepares synchronously; on IOException the field is
     * left null.
     */
    private  void initBeepSound(int id) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
            // On completion stopMediaPlayer releases the player and abandons focus, so the next
            // start after a finished sound builds a fresh player.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    stopMediaPlayer();
                }
            });

            AssetFileDescriptor file = mContext.getResources().openRawResourceFd(id);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(),
                        file.getLength());
                file.close();

                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    public void startMediaPlayer(int id) {
        mId = id;
        if(mediaPlayer != null){
            mediaPlayer.start();
        }else {
            initBeepSound(id);
            mediaPlayer.start();
        }
        // Playback starts before focus is requested; when focus is granted start is called again,
        // which leaves an already started player playing.
        int focused = am.requestAudioFocus(afChangeListener,
                // Use the music stream.
                AudioManager.STREAM_MUSIC,
                // Request transient focus.
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        if (focused == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mediaPlayer.start();
        }
    }

    /**
     * 停止播放提示音
     */
    public void stopMediaPlayer() {
        // Only a playing player is stopped; a paused or finished one is just released and dropped.
        // Focus is abandoned in every case, even when there was no player.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        } else if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        am.abandonAudioFocus(afChangeListener);

    }

    /**
     * 当提示音结束时将音频流重置到开始位置
     */
    public final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);  // 回到开头
        }
    };
}
