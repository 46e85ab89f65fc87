/*
 * Countdown callback: onTick receives a millisecond count and finish signals the end.
 */
package cn.leancloud.chatkit.utils;

public interface OnTimeListener {
        void onTick(long millisUntilFinished);

        void finish();
}
