/*
 * Finds or attaches a tagged LifecycleManagerFragment in an activity's FragmentManager. It then
 * registers a Glide LifecycleListener on the lifecycle that fragment exposes. A single shared
 * detector is created lazily through getInstance.
 */
package cn.belrovio.lifecycle;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;

import com.bumptech.glide.manager.LifecycleListener;

@SuppressWarnings("unused")
public class LifecycleDetector {
    /**
     * Volatile plus the synchronized second null check means only one instance is built, and other
     * threads see it fully constructed.
     */
    public static volatile LifecycleDetector sInstance = null;

    public static LifecycleDetector getInstance() {
        if (sInstance == null) {
            synchronized (LifecycleDetector.class) {
                if (sInstance == null) {
                    sInstance = new LifecycleDetector();
                }
            }
        }
        return sInstance;
    }

    public static final String FRAGMENT_TAG = "com.bumptech.glide.manager";

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public LifecycleManagerFragment getRequestManagerFragment(final FragmentManager fm) {
        LifecycleManagerFragment current = (LifecycleManagerFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (current == null) {
            current = current != null ? current : new LifecycleManagerFragment();
            // The fragment is added without a container view. commitAllowingStateLoss does not
            // throw when the activity has already saved its state, and later calls find the
            // fragment again by FRAGMENT_TAG.
            fm.beginTransaction().add(current, FRAGMENT_TAG).commitAllowingStateLoss();
        }
        return current;
    }

    public void observer(Activity activity, LifecycleListener listener) {
        getRequestManagerFragment(activity.getFragmentManager()).getLifecycle().addListener(listener);
    }
}
