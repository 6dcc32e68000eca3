/*
 * Wraps the A/B test preferences so collectors reach them through one holder.
 */
package abtest

import prefs.AbTestPreferences

class AbGroupStorageHolder(
    val storage: AbTestPreferences
)
