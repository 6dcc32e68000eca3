/*
 * Observes the settings store's vendor-list source with default arguments, passes that flow along
 * with StateWrapAltFunction through further flow helpers, and returns the result; the invoke
 * argument is ignored.
 */
package app.consent

import vendorlist.VendorListSource

class ConsentStateFlowFunction(
  val __affectingSource: ConsentManager,
) : Function1<Any?, Any?> {
  override operator fun invoke(p0: Any?): Any? {
    // Mask 15 leaves all four parameters at their defaults
    val bootstrapFlow = VendorListSource.DefaultImpls.observe(
      __affectingSource.settingsStore.vendorListSource, false, false, null, false, 15
    )
    val mapper = androidx.work.impl.c(StateWrapAltFunction, 4)
    val navFlow = vs.k_2(bootstrapFlow, mapper)
    val keySelector = androidx.compose.animation.d(7)
    return vs.m_2(navFlow, keySelector, null)
  }
}
