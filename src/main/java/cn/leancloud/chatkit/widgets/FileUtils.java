package cn.leancloud.chatkit.widgets;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shared file locations on external storage and small file helpers.
 */
public class FileUtils {

    /**
     * Folder for pictures taken or picked for upload; callers append a file name to it directly,
     * so it ends with a separator.
     */
    public static final String NEWS_PICTURE = Environment.getExternalStorageDirectory() + "/selmetix/picture/";

    /**
     * Folder the downloaded update packages are written to.
     */
    public static final String UPDATEPATH = Environment.getExternalStorageDirectory() + "/selmetix/update";

    /**
     * Deletes a file, or a folder with everything in it. A missing path is ignored.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }

    /**
     * Reads the whole file into memory. Returns null when it cannot be read.
     */
    public static byte[] fileToBytes(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Writes the bitmap as a JPEG to the path, creating the parent folder and replacing any file
     * already there.
     */
    public static void saveBitmapToFile(String path, Bitmap bitmap) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
