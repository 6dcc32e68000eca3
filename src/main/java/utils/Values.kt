package utils

/** Whether [other] is set and equal to this. */
fun <T : Any> T.isEqual(other: T?): Boolean = this == other

/** [value], unless it is absent or equals [invalidValue]; then [default]. */
fun <T : Any> valueOrDefault(value: T?, invalidValue: T? = null, default: T): T =
    if (value == null || value == invalidValue) default else value
