package app.format

/** A time unit step of TimeStepFormatter: 1 (1 ms) to 8 (1 h). */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class TimeStep
