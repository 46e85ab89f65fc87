package cn.leancloud.chatkit;

/**
 * Build settings of the chat kit.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "cn.leancloud.chatkit";
    public static final String BUILD_TYPE = "release";

    /**
     * Holiday theme (red tabs and guide pictures) instead of the everyday blue one.
     */
    public static final boolean Holiday = false;
}
