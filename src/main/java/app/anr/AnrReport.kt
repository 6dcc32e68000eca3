/*
 * Holds how long the main thread was unresponsive, along with its stack trace flattened to text
 * with one frame per line.
 */
package app.anr

class AnrReport(
    val durationMillis: Long,
    stackTraceElements: Array<StackTraceElement>
) {
    /**
     * Application stack trace.
     */
    val stackTrace: String

    init {
        val sb = StringBuilder()
        // Each frame is followed by a newline, so an empty array gives an empty trace.
        for (stackTraceElement in stackTraceElements) {
            sb.append(stackTraceElement.toString())
                .append("\n")
        }
        stackTrace = sb.toString()
    }

    override fun toString(): String {
        return "Application Not Responding for at least $durationMillis ms. \n$stackTrace"
    }

}
