package remoteconfig

/** The event-info config as last updated, and whether the server sent it (else the cache). */
class ConfigUpdater {
    @Volatile
    var config: String? = null
        private set

    @Volatile
    var fromServer = false
        private set

    companion object {
        fun updateConfig(updater: ConfigUpdater, config: String, fromServer: Boolean) {
            updater.fromServer = fromServer
            updater.config = config
        }
    }
}
