package serverconfig

import android.content.Context
import app.compat.getApplicationId

/** Where the events server (ETS) is: the manifest's setting. */
class ServerConfig(context: Context) {
    val url: String? = context.getApplicationId("com.lorrafen.analytics.ETS_URL")
}
