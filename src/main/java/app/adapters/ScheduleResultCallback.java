/*
 * Completes a TaskCompletionSource when a transport scheduling attempt reports back. A failure
 * completes the task with that exception straight away. On success, when waitForResult is set, it
 * starts a thread running DispatchTask kind 0 to force a blocking send and waits at most two
 * seconds on a shared latch. Either way, the task then completes with the stored SessionReport.
 */
package app.adapters;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import reports.ReportUtils;
import reports.SessionReport;

public final class ScheduleResultCallback implements TransportScheduleCallback {

    public final ReportQueue scheduler;
    public final TaskCompletionSource taskSource;
    /**
     * When true, a successful schedule is followed by a forced send that this callback waits on,
     * up to two seconds, before completing the task.
     */
    public final boolean waitForResult;
    /**
     * Handed to the task on every success path, including when the two-second wait runs out.
     */
    public final SessionReport result;

    public ScheduleResultCallback(ReportQueue scheduler, TaskCompletionSource taskSource, boolean waitForResult, SessionReport result) {
        this.scheduler = scheduler;
        this.taskSource = taskSource;
        this.waitForResult = waitForResult;
        this.result = result;
    }

    @Override
    public final void onSchedule(Exception exception) {
        ReportQueue scheduler = this.scheduler;
        // Throws NullPointerException early when no scheduler was supplied.
        scheduler.getClass();
        TaskCompletionSource taskSource = this.taskSource;
        if (exception != null) {
            // The trySet calls leave an already completed task as it is instead of throwing.
            taskSource.trySetException(exception);
            return;
        }
        if (this.waitForResult) {
            // DispatchTask kind 0 counts this down after its send, even when the send throws an
            // Exception.
            CountDownLatch countDownLatch = new CountDownLatch(1);
            new Thread(new DispatchTask(0, scheduler, countDownLatch)).start();
            // Reads the shared executor; the value is not used.
            ExecutorService executor = ReportUtils.executor;
            // Waits up to two seconds for the forced send, restoring any interrupt afterwards.
            long remainingNanos = TimeUnit.SECONDS.toNanos(2L);
            long deadline = remainingNanos + System.nanoTime();
            boolean interrupted = false;
            // An interrupt does not end the wait; the loop retries with the time left before the
            // deadline, for example an interrupt after 500 ms leaves about 1.5 s, and a zero or
            // negative remainder makes await return at once.
            while (true) {
                try {
                    countDownLatch.await(remainingNanos, TimeUnit.NANOSECONDS);
                    break;
                } catch (InterruptedException unused) {
                    interrupted = true;
                    remainingNanos = deadline - System.nanoTime();
                } catch (Throwable error) {
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                    throw error;
                }
            }
            // The interrupt flag is set again only after the wait ends, so callers can still see
            // the interrupt that was caught.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
        // Also reached after a timeout, because the boolean returned by await is not checked.
        taskSource.trySetResult(this.result);
    }
}
