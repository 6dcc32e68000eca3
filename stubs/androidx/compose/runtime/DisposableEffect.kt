// Stand-in for Compose runtime's DisposableEffect types: the effect's scope, and what the effect
// undoes when it leaves the composition.
package androidx.compose.runtime

class DisposableEffectScope

interface DisposableEffectResult {
    fun dispose()
}
