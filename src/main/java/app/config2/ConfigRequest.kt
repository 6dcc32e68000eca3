/*
 * Builds and sends one POST that asks the server for a config, describing the app, device,
 * identifiers, system settings and A/B groups in a JSON body. execute runs on the IO dispatcher,
 * builds the request, then suspends on OkHttp's asynchronous call. Cancelling the coroutine
 * cancels that call. The stored ETag, when present, goes out as a header so the server may answer
 * 304. The response becomes Data with the body and new ETag, NotModified, or an Error with the
 * code and message.
 */
package app.config2

import app.api.ApiCall
import app.api.ApiResult
import app.compat.LocaleUtils
import app.compat.Strings
import app.device.DeviceInfoBundle
import app.memory.RamUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.CacheControl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

internal class ConfigRequest(
    val url: String,
    private val easyAppId: String,
    private val eTag: String,
    private val sandboxId: String?,
    private val deviceInfo: DeviceInfoBundle
) : ApiCall<ConfigResponse> {

    private val ioDispatcher = Dispatchers.IO

    override suspend fun execute(client: OkHttpClient): ApiResult<ConfigResponse> = withContext(ioDispatcher) {
        // FORCE_NETWORK bypasses OkHttp's local cache, so only the server decides freshness,
        // through the etag header.
        val requestBuilder = Request.Builder()
            .url(url)
            .header("x-easy-eaid", easyAppId)
            .cacheControl(CacheControl.FORCE_NETWORK)
        val json = JsonObject()

        val abArray = JsonArray()
        // With no attribution or no groups nothing is added, yet "ab" is still sent as an empty
        // array. Each entry becomes {"name": key, "group": value}.
        deviceInfo.attribution?.groups?.forEach { (key, value) ->
            val abEntry = JsonObject()
            abEntry.addProperty("name", key)
            abEntry.addProperty("group", value)
            abArray.add(abEntry)
        }
        json.add("ab", abArray)

        val collector = deviceInfo.deviceInfo
        val attributionCache = deviceInfo.adjustAttributionsCache

        val appObject = JsonObject()
        appObject.addProperty("app_version", collector.context.packageManager.getPackageInfo(collector.packageName, 0).versionName)
        appObject.addProperty("app_version_code", collector.sessionTracker.versionCode)
        appObject.addProperty("module_version", collector.sdkVersion)
        appObject.addProperty("bundle_id", collector.packageName)
        appObject.addProperty("installer", collector.lazyAttribution.value)
        val sessionTracker = collector.sessionTracker
        appObject.addProperty("s_cnt", sessionTracker.session.sessionCount)
        appObject.addProperty("s_ver_cnt", sessionTracker.session.sessionVersionCount)

        attributionCache.network?.let {
            appObject.addProperty("by", it)
        }
        // Only positive amounts are sent; a zero, negative or NaN cost leaves "by_c" out.
        attributionCache.costAmount.takeIf { it > 0.0 }?.let {
            appObject.addProperty("by_c", it)
        }
        json.add("app", appObject)

        val deviceObject = JsonObject()
        deviceObject.addProperty("brand", collector.brand)
        deviceObject.addProperty("codename", collector.device)
        deviceObject.addProperty("manufacturer", collector.manufacturer)
        deviceObject.addProperty("model", collector.model)
        deviceObject.addProperty("density", collector.screenDensityDpi)
        deviceObject.addProperty("platform", collector.platform)
        deviceObject.addProperty("type", collector.deviceType)
        deviceObject.addProperty("screen_resolution", collector.lazyScreenSize.value)

        val context = collector.context
        val ramInfo = RamUtils.getRamInfo(context)
        // Integer division by one million that drops the remainder: 3_999_999_999 becomes 3999.
        deviceObject.addProperty("ram_available", ramInfo.available / 1000L / 1000L)
        deviceObject.addProperty("ram_total", ramInfo.total / 1000L / 1000L)
        deviceObject.addProperty("ram_is_low", if (ramInfo.isLow) 1 else 0)
        json.add("device", deviceObject)

        val externalIdsObject = JsonObject()
        externalIdsObject.addProperty("adid", collector.adjustId)
        externalIdsObject.addProperty("advertising_id", collector.advertisingId)
        externalIdsObject.addProperty("installation_id", collector.firebaseId)
        json.add("external_ids", externalIdsObject)

        val sysObject = JsonObject()
        sysObject.addProperty("limited_ad_tracking", if (collector.limitAdTracking) 1 else 0)
        sysObject.addProperty("locales", LocaleUtils.getLocales(context))
        sysObject.addProperty("os_version", collector.osVersion)
        sysObject.addProperty("utc_offset", collector.timeZoneOffset.toString())
        json.add("sys", sysObject)

        val request = requestBuilder
            .post(json.toString().toRequestBody("application/json".toMediaType()))
            .apply {
                // An empty stored tag sends no etag header, so the server has nothing to compare
                // and returns a full config.
                if (Strings.isNotNullOrEmpty(eTag)) {
                    header("x-easy-etag", eTag)
                }
                if (Strings.isNotNullOrEmpty(sandboxId)) {
                    header("x-easy-sandbox-id", sandboxId!!)
                }
            }
            .build()

        val call = client.newCall(request)

        // The coroutine stays suspended until ResponseCallback resumes cont.
        val response = suspendCancellableCoroutine<Response> { cont ->
            cont.invokeOnCancellation {
                call.cancel()
            }
            call.enqueue(ResponseCallback(cont))
        }

        // use closes the response on every branch below.
        response.use {
            when {
                // OkHttp counts only 2xx codes as successful, so a 304 reaches the next branch. A
                // missing etag header gives an empty tag, which the caller still stores.
                it.isSuccessful && it.body != null -> {
                    val eTag = it.header("x-easy-etag").orEmpty()
                    val json = it.body!!.string()
                    ApiResult.Success(it.code, ConfigResponse.Data(json, eTag))
                }

                it.code == 304 -> {
                    ApiResult.Success(it.code, ConfigResponse.NotModified)
                }

                else -> {
                    // Every other code, and a 2xx without a body, becomes an Error with the HTTP
                    // status message.
                    ApiResult.Error(it.code, it.message)
                }
            }
        }
    }
}
