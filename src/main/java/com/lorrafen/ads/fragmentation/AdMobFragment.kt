package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork

/**
 * [AdNetworkFragment] for [AdNetwork.ADMOB]
 */
@Keep
internal class AdMobFragment(context: Context) :
    BaseAdNetworkFragment(AdNetwork.ADMOB, context)
