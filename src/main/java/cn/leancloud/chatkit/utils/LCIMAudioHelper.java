package cn.leancloud.chatkit.utils;

/**
 * Voice playback of the chat kit. The chat screens stop it when they go away; nothing in the app
 * starts playback through it, so there is never anything to stop.
 */
public class LCIMAudioHelper {

    private static LCIMAudioHelper audioHelper;

    private LCIMAudioHelper() {
    }

    public static synchronized LCIMAudioHelper getInstance() {
        if (audioHelper == null) {
            audioHelper = new LCIMAudioHelper();
        }
        return audioHelper;
    }

    public synchronized void stopPlayer() {
    }
}
