package interstitialmapper

import app.solrorel.DalvaVelConfig
import config.dto.AdsConfigDto

/** Reads a post-bid network's config for one format. */
internal interface AdPartMapper {
    fun map(dto: AdsConfigDto?): DalvaVelConfig
}
