package app.compat

import java.io.InputStream

object StreamUtils {

    /** The stream's text (UTF-8); the stream is closed. */
    @JvmStatic
    fun readText(stream: InputStream): String = stream.bufferedReader().use { it.readText() }
}
