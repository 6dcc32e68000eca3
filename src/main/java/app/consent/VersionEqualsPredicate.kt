package app.consent

/**
 * Predicate to check for vendor list version and its state version
 */
object VersionEqualsPredicate : Function2<Any?, Any?, Boolean> {
    /**
     * Both values must be Ints. For example, 48 and 48 give true, while 48 and 47 give false.
     */
    override fun invoke(versionSource: Any?, stateSource: Any?): Boolean =
        versionSource as Int == stateSource as Int
}
