// Stand-in for the shrunk name of AndroidX's MutableLiveData (lifecycle-livedata-core) that the code writes as h0_2.
package androidx.lifecycle;

public class h0_2<T> extends MutableLiveData<T> {
}
