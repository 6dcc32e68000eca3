package nativemapper

import app.floor.NetworkPartsMapper
import com.lorrafen.ads.AdNetwork

/** BidMachine's post-bid configs (networks.bidmachine). */
internal class NativeConfigMapper : NetworkPartsMapper(AdNetwork.BIDMACHINE, { it?.bidMachine })
