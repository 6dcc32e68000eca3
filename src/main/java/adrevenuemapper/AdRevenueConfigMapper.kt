package adrevenuemapper

import app.floor.NetworkPartsMapper
import com.lorrafen.ads.AdNetwork

/** Amazon's post-bid configs (networks.amazon). */
internal class AdRevenueConfigMapper : NetworkPartsMapper(AdNetwork.AMAZON, { it?.amazon })
