// Stand-in for Google Play services' Tasks (not rebuilt): completed tasks.
package com.google.android.gms.tasks;

public final class Tasks {

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }
}
