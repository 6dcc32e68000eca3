package splashmapper

import app.floor.NetworkPartsMapper
import com.lorrafen.ads.AdNetwork

/** InMobi's post-bid configs (networks.inmobi). */
internal class SplashConfigMapper : NetworkPartsMapper(AdNetwork.INMOBI, { it?.inMobi })
