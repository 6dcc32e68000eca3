/*
 * The cross-promo starts with a manager on an empty config. It then replaces that config with each
 * one read from the stored config as it arrives, on a background scope. A campaign is handed out
 * only when the manager allows a show, flagged as rewarded or not.
 */
package lanvitec

import ads.prefs.AdSettingsStore
import android.content.Context
import com.lorrafen.lanvitec.config.ConfigDeserializer
import config2.Config
import coroutines.CoroutineScopes
import kotlinx.coroutines.launch
import lanvitec.utils.AutoCloseManager
import lifecycle.LifecycleModule
import promodi.LanviTecComponent

/**
 * The cross-promo: a campaign to show whenever the manager's rules allow, on the stored
 * cross-promo config (disabled until one is read) and the ads' impression counts.
 */
class LanviTec(context: Context) {

    private val settings = AdSettingsStore(context)

    val manager: LanviTecManager

    init {
        val lifecycle = LifecycleModule.getInstance(context)
        // Every field is null until the first stored config arrives.
        val nothingRead = LanviTecConfig(null, null, null, null, null, null, null, null)
        val dependencies = LanviTecDependencies(LanviTecComponent(CoroutineScopes.defaultScope, ConfigDeserializer()))
        manager = LanviTecManager(nothingRead, dependencies, lifecycle.sessionTracker, settings)
        // Runs asynchronously, so calls made before the first config arrives see the empty one.
        dependencies.scope.launch {
            Config.getInstance().loadConfig(dependencies.sessionStore).collect { manager.config = it }
        }
        // Built for its effect on the activity and session trackers; this class keeps no reference
        // to it.
        AutoCloseManager(lifecycle.activityTracker, lifecycle.sessionTracker)
    }

    fun getCampaign(): LanviTecCampaign? = campaign(rewarded = false)

    fun getRewardedCampaign(): LanviTecCampaign? = campaign(rewarded = true)

    /**
     * A new campaign object on each call that passes, or null.
     */
    private fun campaign(rewarded: Boolean): LanviTecCampaign? =
        if (manager.canShow(null)) LanviTecCampaign(settings, rewarded) else null
}
