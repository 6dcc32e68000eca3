package app.consent

/**
 * Predicate to be used to filter out states with unset values (-1)
 */
object StateNotUnsetPredicate : Function1<Any?, Boolean> {
    /**
     * Null or non-Int input throws instead of being filtered out.
     */
    override fun invoke(it: Any?): Boolean = it as Int != -1
}
