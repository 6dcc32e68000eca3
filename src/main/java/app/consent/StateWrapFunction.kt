/*
 * Wraps a VendorListData value in an Option; any other argument type fails the cast.
 */
package app.consent

import option.Option
import vendorlist.VendorListData

object StateWrapFunction : Function1<Any?, Any?> {
  override operator fun invoke(p0: Any?): Any? {
    return Option(p0 as VendorListData)
  }
}
