/*
 * Tells whether a nullable string holds at least one character.
 */
package text

object StringExt {

    fun isNotNullOrEmpty(value: String?): Boolean = !value.isNullOrEmpty()
}
