// Stand-in for the IronSource ads SDK's start (com.unity3d.ironsourceads: IronSourceAds, InitRequest,
// InitListener; not rebuilt): keeps the requests it is started with and reports the init's success
// on the main thread.
package com.unity3d.ironsourceads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ironsource.mediationsdk.logger.IronSourceError
import java.util.concurrent.CopyOnWriteArrayList

interface InitListener {
    fun onInitSuccess()
    fun onInitFailed(error: IronSourceError)
}

class InitRequest private constructor(val appKey: String, val legacyAdFormats: List<IronSourceAds.AdFormat>) {

    class Builder(private val appKey: String) {
        private var formats: List<IronSourceAds.AdFormat> = emptyList()

        fun withLegacyAdFormats(formats: List<IronSourceAds.AdFormat>) = apply { this.formats = formats }

        fun build() = InitRequest(appKey, formats)
    }
}

object IronSourceAds {

    enum class AdFormat { INTERSTITIAL, REWARDED, BANNER }

    val requests: MutableList<InitRequest> = CopyOnWriteArrayList()

    fun init(context: Context, request: InitRequest, listener: InitListener) {
        requests += request
        Handler(Looper.getMainLooper()).post { listener.onInitSuccess() }
    }
}
