/*
 * A suspend block built with the provider and one read flag; invoking it writes that flag into the
 * provider's config flow.
 */
package lat

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Stores the flag a refresh read ([LatProvider.latSource] follows). */
class LatUpdateLambda(
    private val provider: LatProvider,
    private val lat: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * latSource drops repeats, so it emits only when this value differs from the stored one.
     */
    override suspend fun invoke(scope: CoroutineScope) = provider.config.latEnabledFlow.set(lat)
}
