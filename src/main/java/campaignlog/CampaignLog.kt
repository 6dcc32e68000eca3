/*
 * Holds the one shared Logger2 that campaign code logs through.
 */
package campaignlog

import logging.Logger2

object CampaignLog {
    val log: Logger2 = Logger2("Campaign", "com.lorrafen.campaign")
}
