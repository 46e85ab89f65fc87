package cn.belrovio.listener;

/**
 * A host that opens the album so the user can pick a photo.
 */
public interface onPickPhoto {
    void pickPhoto();
}
