// Stand-in for the shrunk lifecycle observer f_2 of AndroidX (lifecycle-common): its event d(owner) is the owner's ON_STOP.
package androidx.lifecycle;

public interface f_2 extends DefaultLifecycleObserver {
    void d(x_2 owner);

    @Override
    default void onStop(LifecycleOwner owner) {
        d((x_2) owner);
    }
}
