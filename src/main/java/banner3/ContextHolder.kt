/*
 * Holds a context assigned after construction; reading it before assignment throws.
 */
package banner3

import android.content.Context

internal class ContextHolder {

    lateinit var context: Context

}
