package utils

import android.content.Context
import android.util.TypedValue

object ThemeUtils {

    /** A boolean attribute of the context's theme; null when the theme does not set it. */
    fun getAttr(context: Context, attr: Int): Boolean? {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true) || value.type != TypedValue.TYPE_INT_BOOLEAN) return null
        return value.data != 0
    }
}
