/*
 * Runs as a started, unbound service that owns at most one MediaPlayer. onStartCommand either
 * calls play or stops the player and the service. play releases any earlier player, prepares the
 * url asynchronously, then starts playback and a once-a-second progress loop on a main-thread
 * Handler. Completion, a player error, or a failure to set the source all lead to finishPlay,
 * which keeps currentEvent before stopPlay clears it and then posts the final events. stopPlay is
 * the cleanup shared by play, finishPlay, the stop branch and onDestroy: it cancels the loop,
 * releases the player and forgets the event.
 */
package com.selmetix.im.base;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import cn.belrovio.event.EventUtils;
import cn.belrovio.event.VoiceEvent;
import cn.leancloud.chatkit.utils.event.VoiceProgressEvent;

import com.selmetix.im.utils.Constant;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * Plays the voice card of the card detail screens. Each start carries a VoiceEvent in the extra
 * "VoiceEvent": type 0 plays its url, type -1 stops. While playing, a VoiceProgressEvent (seconds
 * played, card duration, card position) is posted each second; at the end the last one has
 * current == all, Constant.MEDIA_STATE goes back to PAUSE_STATE, a VoicePlayEvent(false) is
 * posted and the service stops itself.
 */
public class VoiceService extends Service {

    public static final String CHANNEL_ID = "voice_play";
    public static final int NOTIFICATION_ID = 1201;
    /**
     * The tick interval in milliseconds, which is why progress is reported in whole seconds.
     */
    public static final long TICK = 1000;

    public MediaPlayer mediaPlayer;
    public VoiceEvent currentEvent;
    /**
     * The main looper puts the ticks on the same thread as the lifecycle calls and stopPlay, so a
     * tick never overlaps a release.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Ends the loop quietly once the player or event has been cleared.
            if (mediaPlayer == null || currentEvent == null) {
                return;
            }
            // Milliseconds are cut to whole seconds, so 2750 ms reports 2.
            int current = mediaPlayer.getCurrentPosition() / 1000;
            int all = currentEvent.getDuration();
            // With a duration of 5 and a position of 5.2 s, current is 5 and is sent as 4. A
            // duration of 0 or less turns the clamp off.
            if (all > 0 && current >= all) {
                // The last progress is posted once, on completion.
                current = all - 1;
            }
            EventBus.getDefault().post(new VoiceProgressEvent<>(current, all, currentEvent.getPosition()));
            // The runnable reschedules itself, and the loop lasts until stopPlay removes it.
            handler.postDelayed(this, TICK);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service is driven only by start intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Started through startForegroundService from API 26 on, so it has to go foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created each time; creating an existing channel id again does not add
            // a second one.
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "语音播放",
                    NotificationManager.IMPORTANCE_LOW));
            Notification notification = new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(getApplicationInfo().icon)
                    .setContentTitle("正在播放语音")
                    .build();
            // The id must be non-zero, or startForeground rejects it.
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing intent or extra leaves event null, and null takes the stop branch.
        VoiceEvent event = intent == null ? null : (VoiceEvent) intent.getSerializableExtra("VoiceEvent");
        // Any type other than 0, such as -1, stops playback and ends the service.
        if (event != null && event.getType() == 0) {
            play(event);
        } else {
            stopPlay();
            stopSelf();
        }
        // Not sticky: if the process is killed, the service is not restarted to resume the clip.
        return START_NOT_STICKY;
    }

    private void play(VoiceEvent event) {
        // Releases any earlier clip without finishPlay, so a card cut off by a new one gets no
        // final events.
        stopPlay();
        currentEvent = event;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback and the loop begin only once the async prepare succeeds, so the first
                // tick reports about 0.
                mp.start();
                handler.post(progressRunnable);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finishPlay();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                finishPlay();
                // Returning true marks the error as handled, so the completion listener is not
                // called as well and finishPlay runs once.
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(event.getUrl());
            // Returns at once; preparation goes on in the background and ends in onPrepared or
            // onError.
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            finishPlay();
        }
    }

    /**
     * Playback reached its end (or failed): the card is shown as stopped and reset.
     */
    private void finishPlay() {
        // Kept before stopPlay clears currentEvent; without it the final events below would be
        // skipped.
        VoiceEvent event = currentEvent;
        stopPlay();
        if (event != null) {
            Constant.MEDIA_STATE = Constant.PAUSE_STATE;
            // Sends current equal to the duration, the one value the tick never sends.
            EventBus.getDefault().post(new VoiceProgressEvent<>(event.getDuration(), event.getDuration(), event.getPosition()));
            EventUtils.refreshVoicePlayEvent(false, event.getPosition());
        }
        // The service stops even when no event was playing.
        stopSelf();
    }

    private void stopPlay() {
        // Cancelling the tick before release keeps a pending run from reading a released player.
        handler.removeCallbacks(progressRunnable);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Setting the field to null lets the tick guard and later stopPlay calls see that no
            // player is left.
            mediaPlayer = null;
        }
        currentEvent = null;
    }

    @Override
    public void onDestroy() {
        stopPlay();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Passing true also removes the playback notification.
            stopForeground(true);
        }
        super.onDestroy();
    }
}
