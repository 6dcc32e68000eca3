package ui

import okhttp3.OkHttpClient

/** What the SDK's parts share: the HTTP client. */
class SdkParams(val client: OkHttpClient)
