package cn.belrovio.okhttp.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads network images into ImageViews with a placeholder shown until the image arrives (and
 * kept when it fails). The sized variants ask the image host for a thumbnail of that size.
 */
public class GlideUtils extends cn.leancloud.chatkit.okhttp.GlideUtils {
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
