package format

import session.SessionTracker

/** A session as a crash record keeps it. */
object SessionFormatter {
    fun format(session: SessionTracker.Session): String = "id=${session.id}, state=${session.state}"
}
