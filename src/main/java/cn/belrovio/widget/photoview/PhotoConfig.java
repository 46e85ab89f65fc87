package cn.belrovio.widget.photoview;

/**
 * Shared settings of the voice player and recorder.
 */
public class PhotoConfig {
    /**
     * Current tick (seconds) of the voice being recorded or played; shared by the voice screens.
     */
    public static int index = 0;
    /**
     * Longest recording in seconds, also the seek bar's max.
     */
    public static int indexSize = 60;
    /**
     * Tick interval in milliseconds of the play timer and of the chat-list retries.
     */
    public static int playInterval = 1000;
}
