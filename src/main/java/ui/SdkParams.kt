package ui

import okhttp3.OkHttpClient

/** What the SDK's parts share: the HTTP client and the server events' URL. */
class SdkParams(val client: OkHttpClient, val serverEventsUrl: String)
