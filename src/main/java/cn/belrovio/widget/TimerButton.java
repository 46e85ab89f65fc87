package cn.belrovio.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

import cn.belrovio.widget.listener.TimeListener;

/**
 * Button for "get verification code": start() disables it and counts down from 60 seconds, showing
 * the seconds left and ticking once a second. At zero it is enabled again with a resend label and
 * the TimeListener is told. onCreate() must run before start(); onDestroy() stops the ticking.
 */
@SuppressLint("AppCompatCustomView")
public class TimerButton extends Button {
    public static final int TOTAL_TIME = 60;
    public static final long TICK = 1000;

    public int time = TOTAL_TIME;
    public Handler handler;
    public TimeListener listener;

    public TimerButton(Context context) {
        super(context);
    }

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            time--;
            if (time > 0) {
                setText(time + "s后重新获取");
                handler.postDelayed(this, TICK);
            } else {
                setText("重新获取");
                setEnabled(true);
                if (listener != null) {
                    listener.timeEnd();
                }
            }
        }
    };

    /**
     * Prepares the ticker; call once, before start().
     */
    public void onCreate() {
        handler = new Handler();
    }

    public void setEnable(boolean enable) {
        setEnabled(enable);
    }

    /**
     * (Re)starts the countdown from 60 seconds; the button stays disabled until it ends.
     */
    public void start() {
        handler.removeCallbacks(tickRunnable);
        time = TOTAL_TIME;
        setEnabled(false);
        setText(time + "s后重新获取");
        handler.postDelayed(tickRunnable, TICK);
    }

    public void setListener(TimeListener listener) {
        this.listener = listener;
    }

    /**
     * Stops the countdown; call when the screen goes away.
     */
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
