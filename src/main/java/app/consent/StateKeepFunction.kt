package app.consent

import consent.ConsentStep as ConsentFlowState

/** Keeps the current state and ignores the second argument. */
object StateKeepFunction : Function2<Any?, Any?, Any?> {
  override operator fun invoke(p0: Any?, p1: Any?): Any? {
    // The cast throws when the first argument is null or of another type.
    return p0 as ConsentFlowState
  }
}
