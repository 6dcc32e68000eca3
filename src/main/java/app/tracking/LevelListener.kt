/*
 * Callback for a level attempt, receiving the level number.
 */
package app.tracking

interface LevelListener {
    fun onLevelAttempt(level: Int)
}
