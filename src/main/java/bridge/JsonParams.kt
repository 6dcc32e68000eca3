package bridge

import org.json.JSONException
import org.json.JSONObject

/**
 * Parameters passed from Unity as a JSON object.
 */
class JsonParams(val json: JSONObject) {

    fun has(key: String): Boolean = json.has(key)

    companion object {
        /**
         * Null or blank params give an empty object; params that are not a JSON object throw
         * IllegalArgumentException with [error] as its message.
         */
        @JvmStatic
        fun create(params: String?, error: String): JsonParams {
            if (params.isNullOrBlank()) return JsonParams(JSONObject())
            return try {
                JsonParams(JSONObject(params))
            } catch (e: JSONException) {
                throw IllegalArgumentException(error, e)
            }
        }
    }
}
