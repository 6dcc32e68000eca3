/*
 * Lambda that calls a on its c receiver with k1_2.b, then b1_2.d.
 */
package com.moloco.sdk.acm.http

import hr.c
import nr.b1_2
import nr.k1_2

val HttpClientConfigurator: c<*>.() -> Unit = {
    a(k1_2.b)
    a(b1_2.d)
}
