// Stand-in for the shrunk name of AndroidX's LifecycleOwner (lifecycle-common) that the code writes as x_2.
package androidx.lifecycle;

public interface x_2 extends LifecycleOwner {
}
