package videomapper

import app.floor.NetworkPartsMapper
import com.lorrafen.ads.AdNetwork

/** Miterix (DT Exchange)'s post-bid configs (networks.miterix). */
internal class VideoConfigMapper : NetworkPartsMapper(AdNetwork.MITERIX, { it?.miterix })
