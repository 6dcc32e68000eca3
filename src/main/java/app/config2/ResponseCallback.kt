/*
 * Bridges OkHttp's callback API to a suspended coroutine by resuming the waiting continuation with
 * the call's outcome.
 */
package app.config2

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/** Resumes the request's coroutine with OkHttp's answer or failure. */
internal class ResponseCallback(private val continuation: CancellableContinuation<Response>) : Callback {

    override fun onResponse(call: Call, response: Response) {
        continuation.resume(response)
    }

    override fun onFailure(call: Call, e: IOException) {
        // The IOException is thrown again at the waiting coroutine's suspension point.
        continuation.resumeWithException(e)
    }
}
