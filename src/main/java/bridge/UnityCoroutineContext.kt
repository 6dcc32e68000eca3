package bridge

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/**
 * Where flows that post to Unity are collected.
 */
object UnityCoroutineContext {
    val context: CoroutineContext = Dispatchers.Main
}
