package cn.belrovio.lifecycle;

import android.app.Fragment;

/**
 * A view-less fragment added to an activity so that its lifecycle (start, stop, destroy) can be
 * followed: it passes each of its own lifecycle calls to its ActivityFragmentLifecycle.
 */
@SuppressWarnings("deprecation")
public class LifecycleManagerFragment extends Fragment {
    public final ActivityFragmentLifecycle lifecycle;

    public LifecycleManagerFragment() {
        this(new ActivityFragmentLifecycle());
    }

    public LifecycleManagerFragment(ActivityFragmentLifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public ActivityFragmentLifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        lifecycle.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycle.onDestroy();
    }
}
