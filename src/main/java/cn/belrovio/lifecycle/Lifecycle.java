package cn.belrovio.lifecycle;

import com.bumptech.glide.manager.LifecycleListener;

/**
 * Something whose start, stop and destroy can be followed by LifecycleListeners.
 */
public interface Lifecycle {
    void addListener(LifecycleListener listener);
}
