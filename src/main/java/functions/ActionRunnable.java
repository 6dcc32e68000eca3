package functions;

/** A task that runs as a Runnable or as an Rx Action. */
public interface ActionRunnable extends Runnable, io.reactivex.functions.Action {
    @Override
    void run();
}
