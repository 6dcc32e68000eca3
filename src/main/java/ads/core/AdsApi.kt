package ads.core

import banner.BannerApi
import app.tasks.ClockSource
import app.tracking.ActionListener
import app.tracking.LevelListener
import interstitial.InterstitialController
import io.reactivex.subjects.CompletableSubject
import rewarded.RewardedController
import settings.AdsSettingsApi
import userproperty.UserPropertyController

interface AdsApi :
    BannerApi,
    InterstitialController,
    RewardedController,
    ClockSource,
    UserPropertyController,
    ActionListener,
    LevelListener,
    AdsSettingsApi {

    /**
     * In AdsManager, this completes once setup ends as enabled, disabled or failed. If the
     * component initializer never completes, it never completes.
     */
    fun getInitSignal(): CompletableSubject

    /**
     * Shows the AppLovin mediation debugger.
     */
    fun showMediationDebugger()
}
