package com.selmetix.im.activity;

import android.content.Context;
import android.content.Intent;

/**
 * The web page screen opened from the main page (activity and greeting-card pages). It shows the
 * page the same way CommonWebViewActivity does, with the same "web_view_extra_title" and
 * "web_view_extra_url" extras; launch it through its own startWebView.
 */
public class CommonChatWebViewActivity extends CommonWebViewActivity {

    //开启WebView方法
    public static void startWebView(Context context, String title, String url) {
        //判断url是否为空
        if ((url.trim()).length() > 1) {
            Intent intent = new Intent();
            intent.setClass(context, CommonChatWebViewActivity.class);
            intent.putExtra("web_view_extra_title", title);
            intent.putExtra("web_view_extra_url", url);
            context.startActivity(intent);
        }
    }
}
