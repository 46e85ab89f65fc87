package cn.leancloud.chatkit.utils;

/**
 * Matches Activity.onWindowFocusChanged so focus changes can be forwarded to other components.
 */
public interface IOnFocusListenable {

    void onWindowFocusChanged(boolean hasFocus);

}
