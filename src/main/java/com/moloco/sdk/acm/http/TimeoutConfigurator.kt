package com.moloco.sdk.acm.http

import nr.b1_2

/**
 * Applies [timeoutMillis] to the given timeout configuration.
 */
class TimeoutConfigurator(
    @JvmField val timeoutMillis: Long
) : (b1_2.a_2) -> Unit {
    /**
     * Writes timeoutMillis to the given configuration, so one instance can serve several
     * configurations.
     */
    override fun invoke(timeout: b1_2.a_2) {
        val t = timeoutMillis
        b1_2.a_2.a(t)
        t.also { timeout.a = it }
    }
}
