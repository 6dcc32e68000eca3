package consent

import android.content.Context
import android.content.pm.PackageManager

/** The consent module's settings, from the manifest's meta-data. */
class ConsentSettings(context: Context) {

    /** The consent server: its sync, the region, the lists and the privacy settings page. */
    val serverUrl: String = context.packageManager
        .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        .metaData.getString(CONSENT_URL)!!

    companion object {
        const val CONSENT_URL = "com.lorrafen.consent.CONSENT_URL"
    }
}
