/*
 * Serves as the block for SettingsCache.updateConfigValue. create binds the MutablePreferences to
 * a fresh copy that carries value, key and cache, and invoke builds that copy and runs it at once.
 * invokeSuspend writes value under key, or removes the key when value is null, and then passes the
 * preferences to SettingsCache.a.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package settings

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

@Suppress("UNCHECKED_CAST")
/**
 * Block for SettingsCache.updateConfigValue
 */
class UpdateConfigValueBlock(
   @JvmField val value: Any?,
   @JvmField val key: Preferences.Key<Any>,
   @JvmField val cache: SettingsCache,
   c: Continuation<in UpdateConfigValueBlock>?
) : SuspendLambda(2, c as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
   @JvmField
   var preferences: Any? = null

   override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
      val i = UpdateConfigValueBlock(
         this.value, this.key, this.cache,
         completion as Continuation<in UpdateConfigValueBlock>
      )
      // The preferences arrive as the block's first argument and wait in this field until
      // invokeSuspend runs.
      i.preferences = value
      return i as Continuation<Unit>
   }

   override operator fun invoke(arg1: Any?, arg2: Any?): Any? {
      return (create(arg1 as MutablePreferences, arg2 as Continuation<*>) as UpdateConfigValueBlock).invokeSuspend(
         Result.success(Unit)
      )
   }

   public override fun invokeSuspend(result: Result<Any?>): Any? {
      // Rethrows a failure passed in on resumption before any preference is changed.
      result.getOrThrow()
      val preferences: MutablePreferences = this.preferences as MutablePreferences
      if (value != null) {
         preferences[key] = value
      } else {
         preferences.remove(key)
      }
      SettingsCache.a(cache, preferences)
      return Unit
   }
}
