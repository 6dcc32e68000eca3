package app.campaign

import campaigndto.CampaignDto

/** A list of campaigns, each made from the server's with [campaignMapper]. */
abstract class CampaignListBase(val campaignMapper: Mapper) {
    fun interface Mapper {
        fun map(dto: CampaignDto): Any
    }
}
