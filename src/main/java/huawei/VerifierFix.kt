package huawei

import android.content.Context

/**
 * Huawei's receiver verifier (below Android P) ends apps that register many broadcast receivers
 * unless their package is on its white list: puts this package there.
 */
object VerifierFix {

    fun hook(base: Context) {
        // ContextImpl.mPackageInfo (LoadedApk) -> mReceiverResource -> mWhiteList
        val loadedApk = field(base, "mPackageInfo") ?: return
        val receiverResource = field(loadedApk, "mReceiverResource") ?: return
        val whiteList = receiverResource.javaClass.getDeclaredField("mWhiteList").apply { isAccessible = true }
        when (val list = whiteList.get(receiverResource)) {
            is MutableList<*> -> @Suppress("UNCHECKED_CAST") (list as MutableList<String>).add(base.packageName)
            is Array<*> -> whiteList.set(receiverResource, list.filterIsInstance<String>().plus(base.packageName).toTypedArray())
        }
    }

    private fun field(target: Any, name: String): Any? =
        target.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(target)
}
