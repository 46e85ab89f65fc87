package cn.leancloud.chatkit.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the chat kit keeps its files.
 */
public class LCIMPathUtils {

    /**
     * The app's own picture folder on external storage (no permission needed), or its internal
     * files folder when there is no external storage. Created when missing.
     */
    private static File getImageDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * A new file path named after the current time, for a photo the camera is about to take.
     */
    public static String getPicturePathByCurrentTime(Context context) {
        return new File(getImageDir(context), System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }
}
