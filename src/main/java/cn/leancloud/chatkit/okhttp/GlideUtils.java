/*
 * Loads images into ImageView widgets through Glide, always decoding as bitmaps, with a
 * placeholder and a fixed target size. One shared RequestOptions object is applied last to every
 * load, and initGlide sets its disk cache strategy. The URL variants first pass the address
 * through formatUrl and then ask Glide for the same size. stopGlideLoader pauses requests on the
 * application instance.
 */
package cn.leancloud.chatkit.okhttp;

import android.content.Context;
import android.widget.ImageView;

import cn.leancloud.chatkit.LeanCloudApp;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {
    public static final String TAG = "GlideUtils";
    public static RequestOptions options = new RequestOptions();
    /**
     * Adds the thumbnail settings as a query string, for example "a.jpg", 320, 320 gives
     * "a.jpg?imageMogr2/thumbnail/320x320|imageslim". The url must not already carry a query,
     * because the text always starts with '?'.
     */
    public static String formatUrl(String url, int width, int height) {
        return url + "?imageMogr2/thumbnail/" + width + "x" + height + "|imageslim";
    }
    /**
     * 初始化
     */
    public static void initGlide(){
        options.diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    /**
     * 加载本地资源
     */
    public static void showGlideImageLocation(final Context context, String resId, int placeholderId, final ImageView imageView) {

        // The string is loaded unchanged, with no thumbnail query, and Glide still limits decoding
        // to 320x320.
        Glide.with(context)
                .asBitmap()
                .placeholder(placeholderId)
                .override(320, 320)
                .load(resId)
                .apply(options)
                .into(imageView);
    }


    public static void showGlideUrlImageBig(final Context context, String resId, int placeholderId, final ImageView imageView) {
        // The server-side thumbnail and Glide's override both use 600x800.
        resId = formatUrl(resId, 600, 800);
        Glide.with(context)
                .asBitmap()
                .override(600, 800)
                .placeholder(placeholderId)
                .load(resId)
                .apply(options)
                .into(imageView);

    }


    public static void showGlideUrlImageSmall(final Context context, String resId, int placeholderId, final ImageView imageView) {
        resId = formatUrl(resId, 320, 320);

        Glide.with(context)
                .asBitmap()
                .override(320, 320)
                .placeholder(placeholderId)
                .load(resId)
                .apply(options)
                .into(imageView);

    }

    /**
     * Pauses the request manager obtained for LeanCloudApp.getInstance(); nothing in this class
     * resumes it.
     */
    public static void stopGlideLoader() {
        Glide.with(LeanCloudApp.getInstance()).pauseRequests();
    }
}
