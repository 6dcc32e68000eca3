package serverconfig

import android.content.Context
import app.compat.getMetaData

/** Where the events server (ETS) is: the manifest's setting. */
class ServerConfig(context: Context) {
    val url: String? = context.getMetaData("com.lorrafen.analytics.ETS_URL")
}
