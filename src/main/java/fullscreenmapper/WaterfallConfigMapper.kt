package fullscreenmapper

import ads.core.AdFormat

/** The rewarded format's mappers (section "rewarded"). */
internal class WaterfallConfigMapper {

    val mediatorMapper = MediatorSettingsMapper(AdFormat.REWARDED) { it?.rewarded }

    val dalvaVelMapper = DalvaVelSettingsMapper(AdFormat.REWARDED) { it?.rewarded }
}
