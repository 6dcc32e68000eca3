/*
 * Reports when the app package was first installed. The value is read from the package manager on
 * first use and then cached by the lazy.
 */
package jalritix

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build

class InstallTimeHolder(private val context: Application) {
    private val firstInstallTime = lazy {
        val packageManager = context.packageManager
        val apiVersion = Build.VERSION.SDK_INT
        val packageInfo = when {
            // API 33 and up takes the flags object; older levels use the int-flag overload.
            apiVersion >= 33 -> {
                packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.PackageInfoFlags.of(0)
                )
            }

            else -> {
                @Suppress("DEPRECATION")
                packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
            }
        }
        packageInfo.firstInstallTime
    }

    fun getFirstInstallTime(): Long {
        return firstInstallTime.value
    }
}
