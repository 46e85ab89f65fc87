package cn.leancloud.chatkit;

import android.Manifest;
import android.content.Context;

import cn.leancloud.chatkit.widgets.FileUtils;

/**
 * The chat kit's hold on the application: the application Context that the kit's helpers use when
 * no screen is at hand (request headers, Glide, colours), the file a camera photo is written to,
 * the rotation applied to such photos, and the storage permission asked before sharing. The app
 * hands over its Context once with init(Context) when it starts.
 */
public class LeanCloudApp {

    private static Context instance;

    /**
     * File the camera writes a new photo to before it is cropped and uploaded; it lies in
     * FileUtils.NEWS_PICTURE, the folder the screens create before they start the camera.
     */
    public static String tempImagePath = FileUtils.NEWS_PICTURE + "temp_image.jpg";

    /**
     * Degrees a photo is rotated by before upload (0, 90, 180 or 270).
     */
    public static int cameraAngel = 0;

    public static String[] externalPermission = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Keeps the application Context (never an Activity, which would leak).
     */
    public static void init(Context context) {
        Context application = context.getApplicationContext();
        instance = application != null ? application : context;
    }

    public static Context getInstance() {
        return instance;
    }
}
