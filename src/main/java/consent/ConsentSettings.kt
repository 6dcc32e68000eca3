package consent

import android.content.Context
import android.content.pm.PackageManager

/** The consent module's settings, from the manifest's meta-data. */
class ConsentSettings(context: Context) {

    /** Base URL of the consent server. */
    val serverUrl: String = context.packageManager
        .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        .metaData.getString(SERVER_URL)!!

    companion object {
        const val SERVER_URL = "com.lorrafen.consent.SERVER_URL"
    }
}
