package com.lorrafen.ads.fragmentation

import android.content.Context
import androidx.annotation.Keep
import com.lorrafen.ads.AdNetwork

/**
 * [AdNetworkFragment] for [AdNetwork.GOOGLE_AD_MANAGER]
 */
@Keep
internal class GoogleAdManagerFragment(context: Context) :
    BaseAdNetworkFragment(AdNetwork.GOOGLE_AD_MANAGER, context)
