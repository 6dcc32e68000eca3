package functions

import io.reactivex.rxjava3.functions.Action

/** An action run once, when what it waits for is done. */
fun interface ActionRunnable : Action
