package cn.leancloud.chatkit;

/**
 * Build settings of the chat kit.
 */
public final class BuildConfig {
    /**
     * Holiday theme (red tabs and guide pictures) instead of the everyday blue one.
     */
    public static final boolean Holiday = false;
}
