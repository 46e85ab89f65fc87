package cn.belrovio.utils.crop;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

/**
 * The crop screen: the library's CropImageActivity (SoundCloud android-crop), started by Crop.
 * It also reads how far a photo file is rotated.
 */
public class CropImageActivity extends com.soundcloud.android.crop.CropImageActivity {

    /**
     * The rotation in degrees (0, 90, 180 or 270) that the photo's EXIF orientation asks for; 0
     * when the file has none or cannot be read.
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }
}
