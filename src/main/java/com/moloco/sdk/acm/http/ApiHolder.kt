package com.moloco.sdk.acm.http

import hr.a_2

/**
 * Holds the HTTP client and API URL set at start-up; the API is created on first use.
 */
object ApiHolder {
    /**
     * Set httpClient and apiUrl before first reading api, or it throws. Later changes do not reach
     * an api already created.
     */
    val api: ApiClient by lazy { ApiClient(httpClient, apiUrl) }
    lateinit var httpClient: a_2
    lateinit var apiUrl: String
}
