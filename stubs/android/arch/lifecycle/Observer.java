// Stand-in for android.arch.lifecycle:livedata-core 1.1.1 (not served), as support-fragment 28 uses it.
package android.arch.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
