/*
 * Supplies a Context-to-AnalyticsTracker function whose shared FACTORY instance lets
 * AnalyticsTracker's companion SingletonHolder build the tracker; the constructor arguments are
 * accepted but not stored.
 */
package analytics

import android.content.Context

/**
 * Constructor reference that creates [AnalyticsTracker].
 */
class AnalyticsFactoryRef(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : (Context) -> AnalyticsTracker
{
    override fun invoke(p0: Context): AnalyticsTracker = AnalyticsTracker(p0)

    companion object {
        @JvmField
        val FACTORY = AnalyticsFactoryRef(
            1,
            AnalyticsTracker::class.java,
            "<init>",
            "<init>(Landroid/content/Context;)V",
            0
        )
    }
}
