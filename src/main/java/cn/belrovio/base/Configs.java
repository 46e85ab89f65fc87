package cn.belrovio.base;

/**
 * Settings of the shared layer: the agreement pages, list paging and the navigation bar flag.
 * (The API host, DEBUG and isHoliday live in cn.leancloud.chatkit.okhttp.Configs.)
 */
public class Configs {

    /**
     * 用户使用协议 page, opened in CommonWebViewActivity.
     */
    public static String agreeUrl = "https://www.chat-app.example/agreement.html";

    /**
     * 用户隐私保护政策 page, opened in CommonWebViewActivity.
     */
    public static String privacyUrl = "https://www.chat-app.example/privacy.html";

    /**
     * Rows per page of the paged lists; a page with fewer rows is the last one. The same as the
     * 20 rows RecyclerViewLoadMoreListener waits for before it asks for the next page.
     */
    public static final int pageLimit = 20;

    /**
     * Whether the device shows an on-screen navigation bar; MainActivity sets it at start.
     */
    public static boolean HasNavigationBar = false;
}
