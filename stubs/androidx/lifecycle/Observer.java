// Stand-in for lifecycle-livedata-core's Observer.
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T value);
}
