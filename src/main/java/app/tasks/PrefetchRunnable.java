/*
 * On each run, observes counts from the source's repository, adapts them into a stream, and
 * launches a collection that runs a PrefetchStep for every emitted value on a background scope.
 * run() returns once the collection is launched, without waiting for values.
 */
package app.tasks;

import concurrency.Jobs;
import concurrency.Scopes;

import executors.BackgroundContexts;

import flows.EachStream;
import flows.StreamOperators;
import flows.ValueStream;

public final class PrefetchRunnable implements functions.ActionRunnable {

    public final PrefetchSource source;

    public PrefetchRunnable(PrefetchSource source) {
        this.source = source;
    }

    @Override
    public final void run() {
        PrefetchSource source = this.source;
        // Called on every run, so each run creates its own subscription and launch rather than
        // reusing one.
        ValueStream<Integer> counts = source.repository.observe(true);
        ValueStream adapted = StreamOperators.adapt(new CountStream(counts));
        PrefetchStep step = new PrefetchStep(source, null);
        // Runs the step for each emitted value on a background scope.
        StreamOperators.launch(new EachStream(adapted, step), Scopes.of(BackgroundContexts.background, Jobs.root));
    }
}
