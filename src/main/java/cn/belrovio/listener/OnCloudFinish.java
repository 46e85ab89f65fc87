package cn.belrovio.listener;

/**
 * Told when the map's clusters have been worked out and drawn.
 */
public interface OnCloudFinish {
    void cloudFinish();
}
