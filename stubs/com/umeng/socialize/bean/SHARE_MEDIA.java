// Stand-in for Umeng's com.umeng.socialize.bean.SHARE_MEDIA: the platforms the app shares to and signs in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈"),
    QQ("QQ");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    /** The platform's name, e.g. "QQ". */
    public String getName() {
        return name();
    }

    /** The label of the platform on the share board. */
    public String getShowWord() {
        return showWord;
    }
}
