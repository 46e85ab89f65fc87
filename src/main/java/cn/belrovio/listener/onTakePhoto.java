package cn.belrovio.listener;

/**
 * A host that opens the camera so the user can take a photo.
 */
public interface onTakePhoto {
    void takePhoto();
}
