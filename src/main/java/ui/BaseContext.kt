/*
 * Pairs a context with the SDK's shared parameters and exposes their HTTP client.
 */
package ui

import android.content.Context
import okhttp3.OkHttpClient

open class BaseContext(val context: Context, val sdkParams: SdkParams) {
    val client: OkHttpClient get() = sdkParams.client
}
