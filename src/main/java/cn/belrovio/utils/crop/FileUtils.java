package cn.belrovio.utils.crop;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File locations and writing for downloaded pictures.
 */
public class FileUtils {

    /**
     * Folder for downloaded GIFs; callers append a file name to it directly, so it ends with a
     * separator.
     */
    public static final String GIF_PICTURE = Environment.getExternalStorageDirectory() + "/selmetix/gif/";

    /**
     * Writes bytes to filePath, creating the parent folder and replacing any file already there.
     */
    public static void byteToFile(byte[] bytes, String filePath) throws IOException {
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
            out.flush();
        } finally {
            out.close();
        }
    }
}
