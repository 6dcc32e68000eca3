/*
 * Implements both listener interfaces by delegating each one to its tracker.
 */
package app.tracking

class TrackingFacade(
    private val levelTracker: LevelAttemptTracker,
    private val actionTracker: UserActionTracker,
) :
    LevelListener by levelTracker, ActionListener by actionTracker
