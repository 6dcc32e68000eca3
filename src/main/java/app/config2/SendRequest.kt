package app.config2

import app.api.ApiCall
import app.api.ApiResult

internal suspend fun ConfigRequestManager.sendRequest(action: ApiCall<Any>): ApiResult<Any> {
    // Any thrown failure is returned as ApiResult.Exception instead of propagating.
    return runCatching {
        action.execute(clientProvider.client)
    }.fold(
        onSuccess = {
            it
        },
        onFailure = {
            ApiResult.Exception(it)
        }
    )
}
