package common

import kotlinx.coroutines.flow.Flow

/** The application state: 101 foreground, 100 background. */
interface AppStateSource {
    /** Each change of the state, from the current one when [withCurrent] is true. */
    fun asFlow(withCurrent: Boolean): Flow<Int>
}
