/*
 * Resumes SettingsCache.updateConfigValue after it suspends. invokeSuspend stores the incoming
 * result, sets the sign bit of label, and calls updateConfigValue again with this continuation so
 * it can carry on from where it stopped.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package settings

import androidx.datastore.preferences.core.Preferences
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation for SettingsCache.updateConfigValue
 */
class SettingsCacheUpdateContinuation<T>(
   @JvmField val settingsCache: SettingsCache,
   completion: ContinuationImpl?
) : ContinuationImpl(completion) {
   @JvmField
   var result: Any? = null
   @JvmField
   var label = 0
   public override fun invokeSuspend(result: Result<Any?>): Any? {
      this.result = result
      label = label or Int.MIN_VALUE
      val configKey: Preferences.Key<Boolean> = SettingsCache.c
      return settingsCache.updateConfigValue(null, null, this)
   }
}
