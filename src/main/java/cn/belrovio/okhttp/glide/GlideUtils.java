package cn.belrovio.okhttp.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads network images into ImageViews with a placeholder shown until the image arrives (and
 * kept when it fails). The sized variants ask the image host for a thumbnail of that size.
 */
public class GlideUtils {
    public static final String TAG = "GlideUtils";
    public static RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);

    /**
     * The image host's thumbnail form of url, e.g. "http://h/k?imageMogr2/thumbnail/320x320|imageslim".
     */
    public static String formatUrl(String url, int width, int height) {
        return url + "?imageMogr2/thumbnail/" + width + "x" + height + "|imageslim";
    }

    /**
     * The image as it is, at the view's size.
     */
    public static void showGlideUrlImage(final Context context, String url, int placeholderId, final ImageView imageView) {
        Glide.with(context)
                .asBitmap()
                .placeholder(placeholderId)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Large pictures (cards, gallery): 600x800.
     */
    public static void showGlideUrlImageBig(final Context context, String url, int placeholderId, final ImageView imageView) {
        url = formatUrl(url, 600, 800);
        Glide.with(context)
                .asBitmap()
                .override(600, 800)
                .placeholder(placeholderId)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Small pictures (avatars, list rows): 320x320.
     */
    public static void showGlideUrlImageSmall(final Context context, String url, int placeholderId, final ImageView imageView) {
        url = formatUrl(url, 320, 320);
        Glide.with(context)
                .asBitmap()
                .override(320, 320)
                .placeholder(placeholderId)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * School-card pictures shown in a circle: a square 320x320 cut from the centre.
     */
    public static void showGlideUrlImageSchool(final Context context, String url, int placeholderId, final ImageView imageView) {
        url = formatUrl(url, 320, 320);
        Glide.with(context)
                .asBitmap()
                .override(320, 320)
                .centerCrop()
                .placeholder(placeholderId)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Avatars drawn on the map: 100x100.
     */
    public static void showGlideUrlImageMap(final Context context, String url, int placeholderId, final ImageView imageView) {
        url = formatUrl(url, 100, 100);
        Glide.with(context)
                .asBitmap()
                .override(100, 100)
                .placeholder(placeholderId)
                .load(url)
                .apply(options)
                .into(imageView);
    }
}
