package campaigndto

/** A campaign as the server sends it. */
class CampaignDto(val id: String)
