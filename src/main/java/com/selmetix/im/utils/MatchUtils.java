package com.selmetix.im.utils;

/**
 * Flag telling the main page to reload the match list when it is shown again: set after the
 * user opens a chat from a match card, cleared by the reload in MainFragment.onResume.
 */
public class MatchUtils {

    public static Boolean isRefresh = false;

    public static Boolean getRefresh() {
        return isRefresh;
    }

    public static void setRefresh(Boolean refresh) {
        isRefresh = refresh;
    }
}
