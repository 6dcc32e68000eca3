/*
 * Each run subscribes to an RxJava timer that completes after delaySeconds seconds; nothing is
 * done when it completes.
 */
package app.compat;

import java.util.concurrent.TimeUnit;

public final class DelayedRunnable implements functions.ActionRunnable {

    public final int delaySeconds;

    public DelayedRunnable(int delaySeconds) {
        this.delaySeconds = delaySeconds;
    }

    @Override
    public final void run() {
        io.reactivex.Completable.timer(delaySeconds, TimeUnit.SECONDS).subscribe();
    }
}
