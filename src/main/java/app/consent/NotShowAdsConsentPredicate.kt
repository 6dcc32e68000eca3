/*
 * Returns true for every consent step except SHOW_ADS_CONSENT; any argument that is not a step
 * throws ClassCastException.
 */
package app.consent

import consent.ConsentStep as ConsentFlowState

object NotShowAdsConsentPredicate : Function1<Any?, Any?> {
  override operator fun invoke(p0: Any?): Any? {
    return (p0 as ConsentFlowState) != ConsentFlowState.SHOW_ADS_CONSENT
  }
}
