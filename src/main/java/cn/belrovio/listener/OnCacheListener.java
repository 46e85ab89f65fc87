package cn.belrovio.listener;

/**
 * Told on the main thread when the cache has been cleared.
 */
public interface OnCacheListener {
    void cleanCache();
}
