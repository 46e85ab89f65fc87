package cn.belrovio.utils.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * A bitmap together with the rotation (degrees) it must be turned by to stand upright.
 */
public class RotateBitmap {

    public Bitmap bitmap;
    public int rotation;

    public RotateBitmap(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        this.rotation = rotation % 360;
    }

    public int getRotation() {
        return rotation;
    }

    /**
     * The bitmap turned by the rotation; the bitmap itself when the rotation is 0.
     */
    public Bitmap getBitmap() {
        if (bitmap == null || rotation == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
