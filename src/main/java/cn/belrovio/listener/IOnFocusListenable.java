package cn.belrovio.listener;

/**
 * A fragment that wants its activity's window-focus changes passed on. It is also a chatkit
 * IOnFocusListenable, so either kind of host can pass them.
 */
public interface IOnFocusListenable extends cn.leancloud.chatkit.utils.IOnFocusListenable {
    void onWindowFocusChanged(boolean hasFocus);
}
