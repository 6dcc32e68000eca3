package app.memory

import android.app.ActivityManager
import android.content.Context

object RamUtils {

    /** Bytes of memory the system has free and in all, and whether it counts that as low. */
    class RamInfo(val available: Long, val total: Long, val isLow: Boolean)

    @JvmStatic
    fun getRamInfo(context: Context): RamInfo {
        val memoryInfo = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memoryInfo)
        return RamInfo(memoryInfo.availMem, memoryInfo.totalMem, memoryInfo.lowMemory)
    }
}
