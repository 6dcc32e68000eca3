// Stand-in for the LevelPlay SDK's start (com.unity3d.mediation: LevelPlay, LevelPlayInitRequest,
// LevelPlayInitListener, LevelPlayConfiguration, LevelPlayInitError; not rebuilt): keeps the
// requests it is started with and reports the init's success, with the app key, on the main thread.
package com.unity3d.mediation

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

class LevelPlayConfiguration(val appKey: String)

class LevelPlayInitError(val errorCode: Int, val errorMessage: String)

interface LevelPlayInitListener {
    fun onInitSuccess(configuration: LevelPlayConfiguration)
    fun onInitFailed(error: LevelPlayInitError)
}

class LevelPlayInitRequest private constructor(val appKey: String, val legacyAdFormats: List<LevelPlay.AdFormat>) {

    class Builder(private val appKey: String) {
        private var formats: List<LevelPlay.AdFormat> = emptyList()

        fun withLegacyAdFormats(formats: List<LevelPlay.AdFormat>) = apply { this.formats = formats }

        fun build() = LevelPlayInitRequest(appKey, formats)
    }
}

object LevelPlay {

    enum class AdFormat { INTERSTITIAL, REWARDED, BANNER }

    val requests: MutableList<LevelPlayInitRequest> = CopyOnWriteArrayList()

    fun init(context: Context, request: LevelPlayInitRequest, listener: LevelPlayInitListener) {
        requests += request
        Handler(Looper.getMainLooper()).post { listener.onInitSuccess(LevelPlayConfiguration(request.appKey)) }
    }
}
