/*
 * Facade that Unity calls to show cross-promo and rewarded campaigns from a lazily created
 * LanviTec instance. Each show method needs both a current campaign and an activity, attaches a
 * callback whose events become state strings, and returns the campaign's own show result.
 * sendCallback wraps each state in JSON and posts it to the Unity handler as an
 * ELanviTecCallbackChanged message on the Unity coroutine context.
 */
package com.lorrafen.lanvitec.unity

import androidx.annotation.Keep
import callbacks.CrossPromoCallback
import bridge.UnityMessage
import coroutines.CoroutineScopes
import lanvitec.LanviTec
import lanvitec.LanviTecFactory
import kotlinx.coroutines.launch
import org.json.JSONObject
import rewarded.RewardedCallback
import bridge.ActivityProvider
import bridge.UnityCoroutineContext
import bridge.UnityMessenger

/**
 * Plugin facade.
 */
@Keep
public object LanviTecPlugin {

    /**
     * Created on first use, so LanviTecFactory is first reached when a show method runs.
     */
    private val lanviTec: LanviTec by lazy {
        LanviTecFactory.get()
    }

    @Keep
    @JvmStatic
    public fun LanviTecInit() {
        // Does nothing
    }

    /**
     * Forces ad show
     *
     * @return true on success / false if ad isn't loaded or there is no activity
     */
    @Keep
    @JvmStatic
    public fun LanviTecShow(): Boolean {
        val provider = lanviTec.getCampaign() ?: return false
        val activity = ActivityProvider.activity ?: return false

        // Set on every call, replacing any callback left from an earlier show of the same
        // campaign.
        provider.callback =
            object : CrossPromoCallback {
                override fun onShow() {
                    sendCallback("shown")
                }

                override fun onClose() {
                    sendCallback("closed")
                }
            }

        return provider.show(activity)
    }

    /**
     * Forces rewarded ad show
     *
     * @return true on success / false if ad isn't loaded or there is no activity
     */
    @Keep
    @JvmStatic
    public fun LanviTecShowRewarded(): Boolean {
        val provider = lanviTec.getRewardedCampaign() ?: return false
        val activity = ActivityProvider.activity ?: return false

        provider.setCallback(
            object : RewardedCallback {
                override fun onShow() {
                    sendCallback("shown")
                }

                override fun onReward() {
                    sendCallback("reward")
                }

                override fun onClose() {
                    sendCallback("closed")
                }
            }
        )

        return provider.show(activity)
    }

    /**
     * Example: onReward sends {"state":"reward"}. If UnityMessenger.handler is null, the message
     * is dropped.
     */
    private fun sendCallback(state: String) {
        CoroutineScopes.globalScope.launch(UnityCoroutineContext.context) {
            val json = JSONObject(
                hashMapOf(
                    "state" to state
                )
            ).toString()

            UnityMessenger.handler?.post(UnityMessage("ELanviTecCallbackChanged", json))
        }
    }
}
