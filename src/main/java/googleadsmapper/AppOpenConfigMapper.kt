package googleadsmapper

import app.floor.NetworkPartsMapper
import com.lorrafen.ads.AdNetwork

/** IronSource's post-bid configs (networks.ironsource). */
internal class AppOpenConfigMapper : NetworkPartsMapper(AdNetwork.IRONSOURCE, { it?.ironSource })
