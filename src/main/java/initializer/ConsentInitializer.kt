package initializer

import android.content.Context
import app.consent3.ConsentRepositories
import applies.Region

/** Readies the stored consent before the sources read it. */
class ConsentInitializer(context: Context, private val repositories: ConsentRepositories) {

    /**
     * IABTCF_gdprApplies is kept through a clear; where it is missing (a fresh store), it is set
     * from the region kept from the last run, for the ad SDKs that read it before the region is
     * asked again.
     */
    fun start() {
        val applies = repositories.gdprRepo.getGdprApplies()
        val region = repositories.applicableRepo.region.get()
        if (!applies.isSet() && region != Region.UNKNOWN) applies.set(if (region.isApplied) 1 else 0)
    }
}
