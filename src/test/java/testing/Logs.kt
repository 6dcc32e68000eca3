package testing

import java.util.concurrent.CopyOnWriteArrayList
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord
import java.util.logging.Logger

/** Keeps the messages logged under [name], e.g. what a stand-in SDK is sent. */
class Logs(name: String) : Handler() {
    val messages: MutableList<String> = CopyOnWriteArrayList()

    /** Held, so that the logger and its handler outlive garbage collection. */
    private val logger = Logger.getLogger(name).also { it.level = Level.ALL }

    init {
        logger.addHandler(this)
    }

    fun matching(prefix: String): List<String> = messages.filter { it.startsWith(prefix) }

    override fun publish(record: LogRecord) {
        messages += record.message
    }

    override fun flush() = Unit
    override fun close() = Unit
}
