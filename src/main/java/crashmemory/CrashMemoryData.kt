package crashmemory

import app.memory.RamUtils

/** What a crash leaves for the next start: the session it ended, and the memory at that moment. */
class CrashMemoryData(val session: String, val memory: RamUtils.RamInfo)
