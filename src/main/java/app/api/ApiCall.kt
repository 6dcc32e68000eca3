package app.api

import okhttp3.OkHttpClient

/** One call to a server. */
interface ApiCall<out T> {
    suspend fun execute(client: OkHttpClient): ApiResult<T>
}
