package config2

import callback.ConfigCallback
import request.ConfigRequest

interface ConfigService : ConfigProvider {
    fun addCallback(callback: mu.i_2<Unit>)
    fun setCallback(callback: ConfigCallback)
    /**
     * Returns Any?, so callers must check or cast the result themselves.
     */
    fun fetchConfig(request: ConfigRequest): Any?
}
