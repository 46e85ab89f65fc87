package cn.leancloud.chatkit.utils;

import android.os.CountDownTimer;

/**
 * Starts counting as soon as it is constructed. There is no separate start call.
 */
public class TimeCount extends CountDownTimer {
    public long playTimes;
    private final long totalTimes;

    public String TAG = TimeCount.class.getSimpleName();
    public OnTimeListener onTimeListener;
    public static int  refreshInterval = 1000  ; //每隔1s刷新一次


    /**
     * @param millisInFuture The number of millis in the future from the call
     *   to {@link #start()} until the countdown is done and {@link #onFinish()}
     *   is called.
     */
    public TimeCount(long millisInFuture) {
        super(millisInFuture, refreshInterval);//参数依次为总时长,和计时的时间间隔,也就是每隔多少时间就回调一次onTick方法
        playTimes = millisInFuture;
        totalTimes = millisInFuture;
        // CountDownTimer.start restarts the countdown, so calling start() again from outside
        // begins a new run.
        start();
        LogUtils.d(TAG, "PositionEvent TimeCount TimeCount");
    }


    @Override
    public void onFinish() {//计时完毕时触发
        playTimes = totalTimes;
        if (onTimeListener != null){
            onTimeListener.finish();
        }
    }
    @Override
    public void onTick(long millisUntilFinished) {//计时过程显示
        LogUtils.d(TAG, "PositionEvent TimeCount onTick");
        // Counts its own time by subtracting 1000 per tick instead of using millisUntilFinished.
        // For example, starting at 5000, the first tick reports 4000.
        playTimes -= refreshInterval; //统计时长
        if (onTimeListener != null){
            onTimeListener.onTick(playTimes);
        }
    }



    public OnTimeListener getOnTimeListener() {
        return onTimeListener;
    }

    public void setOnTimeListener(OnTimeListener onTimeListener) {
        this.onTimeListener = onTimeListener;
    }
}
