package app.callbacks2;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.belriro.adimpara.MainActivity;

/**
 * Forwards every ON_STOP event to the activity, and owner is ignored.
 */
public final class ActivityLifecycleObserver implements DefaultLifecycleObserver {
    public final MainActivity activity;

    public ActivityLifecycleObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        activity.handleLifecycleEvent();
    }
}
