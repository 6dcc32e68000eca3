package partnerstate

/** The partners the ad preferences were loaded with, for the partners screen. */
class PartnerState {

    /** A partner: its policy page at [link]; [isAdsPartner] when it serves this app's ads. */
    data class Partner(val name: String, val link: String, val isAdsPartner: Boolean)

    var partners: List<Partner> = emptyList()
}
