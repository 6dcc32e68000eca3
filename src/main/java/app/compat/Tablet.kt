package app.compat

import android.content.Context

/** A large screen: see [LocaleUtils.isTablet]. */
fun Context.isTablet(): Boolean = LocaleUtils.isTablet(this)
