package app.config2

import app.api.ApiCall
import app.api.ApiResult
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun ConfigRequestManager.sendRequest(action: ApiCall<Any>): ApiResult<Any> {
    // Any thrown failure other than cancellation is returned as ApiResult.Exception instead of propagating.
    return runCatching {
        action.execute(clientProvider.client)
    }.fold(
        onSuccess = {
            it
        },
        onFailure = {
            if (it is CancellationException) throw it
            ApiResult.Exception(it)
        }
    )
}
