/*
 * Forwards each accepted value to its stored target, using kind to decide what type of callable
 * the target is.
 */
package app.tasks;

import callbacks.BoundCallback;

public final class ForwardingConsumer implements functions.ValueConsumer {

    public final int kind;
    public final Object target;

    public ForwardingConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        // Kinds 0, 1 and 2 select ActionLambda, BoundCallback and EventLambda; any other kind
        // casts to ConsumerLambda, so a mismatched kind throws ClassCastException.
        switch (kind) {
            case 0:
                ((ActionLambda) target).invoke(value);
                break;
            case 1:
                ((BoundCallback) target).invoke(value);
                break;
            case 2:
                ((analytics2.EventLambda) target).invoke(value);
                break;
            default:
                ((ConsumerLambda) target).invoke(value);
        }
    }
}
