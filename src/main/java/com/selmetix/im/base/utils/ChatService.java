package com.selmetix.im.base.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import cn.leancloud.chatkit.utils.EventUtil;

/**
 * Posts the TimeEvent once a second (EventUtil.refreshTimeEvent) for as long as it runs. The
 * main screen, the map and the card screens count their timers down on it. Started by
 * MainActivity; starting it again keeps the one ticker.
 */
public class ChatService extends Service {

    public static final long TICK = 1000;

    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean isRunning = false;

    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            EventUtil.refreshTimeEvent();
            handler.postDelayed(this, TICK);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!isRunning) {
            isRunning = true;
            handler.postDelayed(tickRunnable, TICK);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tickRunnable);
        isRunning = false;
        super.onDestroy();
    }
}
