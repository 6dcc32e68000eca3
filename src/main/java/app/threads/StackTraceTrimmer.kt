package app.threads

/** Shortens stack traces that are too long to keep. */
interface StackTraceTrimmer {
    fun trimStackTrace(stackTraceArray: Array<StackTraceElement>): Array<StackTraceElement>
}
