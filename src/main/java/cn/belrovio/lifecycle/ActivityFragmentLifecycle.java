/*
 * Tracks whether a host has started or been destroyed, and forwards start, stop and destroy events
 * to registered Glide LifecycleListener objects. Listeners live in a weakly keyed set, and
 * addListener replays the current state to each newcomer at once.
 */
package cn.belrovio.lifecycle;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.util.Util;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

@SuppressWarnings("unused")
public class ActivityFragmentLifecycle implements Lifecycle {
    /**
     * Backed by a WeakHashMap, so adding the same listener twice keeps one entry, and a listener
     * nothing else references can drop out.
     */
    public final Set<LifecycleListener> lifecycleListeners =
            Collections.newSetFromMap(new WeakHashMap<LifecycleListener, Boolean>());
    public boolean isStarted;
    public boolean isDestroyed;

    @Override
    public void addListener(LifecycleListener listener) {
        lifecycleListeners.add(listener);

        // Destroyed takes precedence over started, so a listener added after onDestroy gets only
        // onDestroy. One added before any onStart is told onStop.
        if (isDestroyed) {
            listener.onDestroy();
        } else if (isStarted) {
            listener.onStart();
        } else {
            listener.onStop();
        }
    }

    public void onDestroy() {
        isDestroyed = true;
        // Looping over a snapshot lets a callback add or remove listeners without disturbing this
        // iteration.
        for (LifecycleListener lifecycleListener : Util.getSnapshot(lifecycleListeners)) {
            lifecycleListener.onDestroy();
        }
    }

    public void onStart() {
        isStarted = true;
        for (LifecycleListener lifecycleListener : Util.getSnapshot(lifecycleListeners)) {
            lifecycleListener.onStart();
        }
    }

    public void onStop() {
        isStarted = false;
        for (LifecycleListener lifecycleListener : Util.getSnapshot(lifecycleListeners)) {
            lifecycleListener.onStop();
        }
    }
}
