package com.moloco.sdk.acm.http

import hr.a_2
import hr.g

/**
 * Shared HTTP client, created on first use.
 */
object HttpClientHolder {
    /**
     * The lazy call is synchronized, so concurrent first callers still share one client.
     */
    val httpClientLazy: a_2 by lazy { g.a(HttpClientConfigurator) }
}
