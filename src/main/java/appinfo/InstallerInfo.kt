package appinfo

import android.content.Context
import android.os.Build

/** Which store installed the app. */
object InstallerInfo {

    /** The installer's package name, or "unknown" for a side-loaded app. */
    @Suppress("DEPRECATION")
    fun getInstaller(context: Context): String {
        val packageManager = context.packageManager
        val installer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            packageManager.getInstallSourceInfo(context.packageName).installingPackageName
        } else {
            packageManager.getInstallerPackageName(context.packageName)
        }
        return installer ?: "unknown"
    }
}
