package mrecmapper

import app.floor.NetworkPartsMapper
import com.lorrafen.ads.AdNetwork

/** PubNative's post-bid configs (networks.pubnative). */
internal class MrecConfigMapper : NetworkPartsMapper(AdNetwork.PUBNATIVE, { it?.pubNative })
