package app.api

/** A server's answer, an error status, or a failure before any answer. */
sealed class ApiResult<out T> {

    class Success<out T>(val code: Int, val data: T) : ApiResult<T>()

    class Error(val code: Int, val message: String) : ApiResult<Nothing>()

    class Exception(val throwable: Throwable) : ApiResult<Nothing>()
}
