/*
 * An optional value; ofNullable maps null to None.
 */
package option

/** A value or none. */
sealed class Option<out T> {

    /**
     * Gives null for None, and also for Some(null).
     */
    fun orNull(): T? = (this as? Some<T>)?.value

    companion object {
        operator fun <T> invoke(value: T): Option<T> = Some(value)

        fun <T> ofNullable(value: T?): Option<T> = if (value == null) None else Some(value)
    }
}

data class Some<out T>(val value: T) : Option<T>()

object None : Option<Nothing>()
