package config.utils

/** [value], or this when it is null. */
fun <T : Any> T.elvis(value: T?): T = value ?: this
