/*
 * Opens a web page in a WebView under a title bar. startWebView puts the title and URL into an
 * Intent under the keys "web_view_extra_title" and "web_view_extra_url", and onCreate reads them
 * back in initData before it sets the title and configures and loads the WebView. MyWebViewClient
 * shows the progress bar on each navigation, and MyWebChromeClient advances it, hides it near
 * completion and blanks pages whose title looks like an error. onDestroy stops, detaches and
 * destroys the WebView.
 */
package com.selmetix.im.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selmetix.im.R;
import com.selmetix.im.base.BaseActivity;

public class CommonWebViewActivity extends BaseActivity {
    public static final String TAG = CommonWebViewActivity.class.getSimpleName();

    /**
     * Set in onCreate and set to null in onDestroy once destroyed, so the null check there guards
     * against a second teardown.
     */
    public WebView webView;
    public ProgressBar progress_webView;//加载进度条

    public String url;
    public String title;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webview);
        webView = findViewById(R.id.common_web_view);
        progress_webView = findViewById(R.id.progress_webView);

        // initData has to run before initTitle and initWebView, because they read the title and
        // url fields it fills.
        initBackBtn();
        initData();
        initTitle();
        initWebView();
    }

    @Override
    public void onDestroy() {
        // Loading is stopped and the view is removed from its parent before destroy(), so a
        // destroyed WebView is not left attached to the layout; super.onDestroy runs only after
        // this teardown.
        if (webView != null) {
            webView.stopLoading();
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    private void initData() {
        // These keys match the extras written by startWebView; if an extra is missing,
        // getStringExtra yields null.
        url = getIntent().getStringExtra("web_view_extra_url");
        Log.i(TAG, "initData: "+url);
        title = getIntent().getStringExtra("web_view_extra_title");
        Log.i(TAG, "initData: "+title);
    }

    @Override
    public void initTitle() {
        TextView title_tv = findViewById(R.id.title_tv);
        title_tv.setVisibility(View.VISIBLE);
        title_tv.setTextColor(getResources().getColor(R.color.black));
        title_tv.setText(title);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient());

        WebSettings webSettings = webView.getSettings();
        //允许使用js
        webSettings.setJavaScriptEnabled(true);
        // Lets page scripts open new windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //启用DOM存储
        webSettings.setDomStorageEnabled(true);
        //是否允许访问文件
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存，总是从网络上获取
        //把滚动条放置在webview的边缘，不占用控件区域
        webView.setVerticalScrollbarOverlay(true);
        /**
         * html优先适应webview宽度大小，若html在webview上显示的宽度小于webview宽度，
         * 则按照html自己的宽度大小显示。  若想定义按webview约定大小显示，可以在<html>
         * 用<dight>定义约定大小
         */
        webSettings.setUseWideViewPort(true);
        // Together with wide view port, this loads a wide page zoomed out to fit the view's width.
        webSettings.setLoadWithOverviewMode(true);
        /**
         * 放大缩小,缩放按钮
         */
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);

        // The clients and settings are all set before this load, so the first page already uses
        // them.
        webView.loadUrl(url);

    }

    private class MyWebViewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The bar is shown again for every in-page navigation. Below API 26 this WebView loads
            // the link itself and returns true; from API 26 on it returns false, so the WebView
            // loads the link by default, and either way links stay inside the app.
            progress_webView.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                view.loadUrl(url);
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }
    }

    class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Cancelling and returning true means no alert dialog is shown and the page's alert
            // call returns at once.
            result.cancel();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progress_webView.setProgress(newProgress);
            // Hides the bar only above 95; for example 96 hides it and 95 leaves it visible.
            if (newProgress > 95) {
                progress_webView.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
        //获取到网页title
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.d(TAG, "onReceivedTitle" + title);
            // The match is by case-sensitive substring, so titles such as "Error 404" or "500"
            // switch the view to a blank page, but "error" does not.
            if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                view.loadUrl("about:blank");
            }
        }
    }

    private void clearWebView(){
        //缓存数据库
        deleteDatabase("WebView.db");
        deleteDatabase("WebViewCache.db");

        //WebView的缓存数据
        webView.clearHistory();
        webView.clearFormData();
        getCacheDir().delete();
    }

    //开启WebView方法
    public static void startWebView(Context context,String title,String url){
        //判断url是否为空
        if ((url.trim()).length()>1){
            // Only URLs longer than one character after trimming open the page; for example " a "
            // does nothing.
            Intent intent = new Intent();
            intent.setClass(context,CommonWebViewActivity.class);
            intent.putExtra("web_view_extra_title",title);
            intent.putExtra("web_view_extra_url",url);
            context.startActivity(intent);
        }
    }
    //设置返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press (repeat count 0) calls onBackPressed and
        // consumes it; repeats from a held key go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)&& (event.getRepeatCount() == 0)) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
