package app.callbacks2;

import com.belriro.adimpara.MainActivity;

/**
 * Forwards every d(owner) event to the activity, and owner is ignored.
 */
public final class ActivityLifecycleObserver implements androidx.lifecycle.f_2 {
    public final MainActivity activity;

    public ActivityLifecycleObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void d(androidx.lifecycle.x_2 owner) {
        activity.handleLifecycleEvent();
    }
}
