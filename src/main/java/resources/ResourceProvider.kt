package resources

import android.content.Context

/** The app's resources, for the consent screens' models. */
class ResourceProvider(val context: Context) {

    fun getString(id: Int): String = context.getString(id)
}
