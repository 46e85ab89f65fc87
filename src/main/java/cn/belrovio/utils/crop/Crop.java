package cn.belrovio.utils.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Picks and crops images. It hands the work to SoundCloud's android-crop
 * (com.soundcloud.android.crop.Crop), with the crop screen being this package's
 * CropImageActivity. The request and result codes are the library's.
 */
public class Crop {

    public static final int REQUEST_CROP = com.soundcloud.android.crop.Crop.REQUEST_CROP;
    public static final int REQUEST_PICK = com.soundcloud.android.crop.Crop.REQUEST_PICK;
    public static final int RESULT_ERROR = com.soundcloud.android.crop.Crop.RESULT_ERROR;

    public final com.soundcloud.android.crop.Crop crop;

    public Crop(com.soundcloud.android.crop.Crop crop) {
        this.crop = crop;
    }

    /**
     * Crops the image at source and writes the result to destination.
     */
    public static Crop of(Uri source, Uri destination) {
        return new Crop(com.soundcloud.android.crop.Crop.of(source, destination));
    }

    /**
     * Fixes the crop frame to the aspect x:y.
     */
    public Crop withAspect(int x, int y) {
        crop.withAspect(x, y);
        return this;
    }

    /**
     * Fixes the crop frame to a square.
     */
    public Crop asSquare() {
        crop.asSquare();
        return this;
    }

    /**
     * The intent that opens the crop screen.
     */
    public Intent getIntent(Activity activity) {
        Intent intent = crop.getIntent(activity);
        intent.setClass(activity, CropImageActivity.class);
        return intent;
    }

    /**
     * Opens the crop screen; the result comes to activity.onActivityResult with REQUEST_CROP:
     * RESULT_OK with getOutput, RESULT_ERROR with getError, or RESULT_CANCELED.
     */
    public void start(Activity activity) {
        activity.startActivityForResult(getIntent(activity), REQUEST_CROP);
    }

    /**
     * Where the cropped image was written.
     */
    public static Uri getOutput(Intent result) {
        return com.soundcloud.android.crop.Crop.getOutput(result);
    }

    /**
     * What went wrong when the result code is RESULT_ERROR.
     */
    public static Throwable getError(Intent result) {
        return com.soundcloud.android.crop.Crop.getError(result);
    }

    /**
     * Lets the user pick an image; the result comes with REQUEST_PICK and the image's Uri as
     * the result intent's data.
     */
    public static void pickImage(Activity activity) {
        com.soundcloud.android.crop.Crop.pickImage(activity);
    }
}
