/*
 * Picks one banner controller at construction, based on the ad network the config names (LevelPlay
 * or AppLovin MAX), builds it from the shared dependencies and forwards nearly every call to it.
 * The activity and container are held only through weak references. Each showBanner replaces them
 * and unregister clears them. The wrapped controller's loaded state is republished through this
 * class's own subject, while adState is handed through unchanged.
 */
package app.banner2

import adloader.AdResult
import ads.core.NetworkSdk
import ads.levelplay.LevelPlayBannerMediatorManager
import ads.levelplay.MediationConfig
import ads.mediation.config.BannerMediatorConfigImpl
import di.BannerMediatorArgs as AmazonBannerInitializer
import android.app.Activity
import androidx.annotation.MainThread
import banner2.BannerContainer
import banner3.BannerTypeTracker
import impression.ImpressionId
import maxamazon.MaxAmazonBannerInitializer
import maxbanner.MaxBannerMediatorManager
import maxbanner.MaxMediationConfig
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.lang.ref.WeakReference

/**
 * Wraps Banner manager into abstraction with weak references
 */
class BannerMediator internal constructor(
    private val initialConfig: BannerMediatorConfigImpl,
    bannerDependencies: BannerDependencies
) : BannerController {

    private val adEvents = PublishSubject.create<Unit>()
    /**
     * As a BehaviorSubject it replays the latest loaded event, so a getLoadedState caller that
     * subscribes after a load still gets it.
     */
    private val loadedState = BehaviorSubject.create<Unit>()

    /**
     * Strong reference to the network-specific banner controller
     */
    val bannerController: BannerController = when (initialConfig.getMediatorAdNetwork()) {
        is NetworkSdk.LevelPlaySdk -> LevelPlayBannerMediatorManager(
            AmazonBannerInitializer(
                adSettings = bannerDependencies.adSettings,
                mediationConfig = MediationConfig(bannerDependencies.sessionInfo,
                mediatorName = "[LevelPlayAmazonBanner]" ),
                appContext = bannerDependencies.appContext
            )
        )

        is NetworkSdk.ApplovinMaxSdk -> MaxBannerMediatorManager(
            amazonBannerInitializer = MaxAmazonBannerInitializer(
                bannerSettings = bannerDependencies.bannerSettings,
                mediationConfig = MaxMediationConfig(
                    bannerDependencies.sessionInfo,
                    mediatorName = "[MaxAmazonBanner]"
                ),
                appContext = bannerDependencies.appContext,
                priceCeiling = bannerDependencies.priceCeiling

            )
        )
    }

    /**
     * Properties initialise in textual order, so this block must stay below bannerController or it
     * would read an unset property.
     */
    init {
        // forwards the wrapped controller's state changes and loaded state
        bannerController.adState.subscribe { adEvents.onNext(Unit) }
        // The subject is passed in as the Observer, so completion or an error from the source also
        // ends loadedState.
        bannerController.getLoadedState().subscribe(loadedState)
    }


    /**
     * Both references start empty; weak references let a destroyed activity or its container be
     * collected while this mediator lives on.
     */
    private var activityRef: WeakReference<Activity?> = WeakReference(null)
    private var containerRef: WeakReference<BannerContainer?> = WeakReference(null)

    /**
     * Not routed through a subject: every read returns the wrapped controller's observable
     * directly.
     */
    override val adState: Observable<Int> get() = bannerController.adState

    @MainThread
    override fun showBanner(activity: Activity, bannerContainer: BannerContainer) {
        // drops references to the previous activity and container
        activityRef.clear()
        containerRef.clear()

        activityRef = WeakReference(activity)
        containerRef = WeakReference(bannerContainer)

        // When the config is disabled, the references are still updated but nothing is shown.
        if (initialConfig.isEnabled) {
            val checkedActivity = activityRef.get()
            val checkedContainer = containerRef.get()

            // Skips the call if either referent has already been collected.
            if (checkedActivity != null && checkedContainer != null) {
                bannerController.showBanner(
                    activity = checkedActivity,
                    bannerContainer = checkedContainer
                )
            }
        }
    }

    override fun isBannerShown(): Boolean {
        return bannerController.isBannerShown()
    }

    override fun getLoadedState(): Observable<Unit> {
        return loadedState
    }

    override suspend fun loadAd(
        impressionId: ImpressionId,
        params: BannerMediatorParams,
        bannerTypeTracker: BannerTypeTracker
    ): AdResult {
        // The enabled flag is not checked here; it gates only showBanner in this class.
        return bannerController.loadAd(impressionId, params, bannerTypeTracker)
    }

    override fun initResult(): Completable = bannerController.initResult()

    override fun events(): Observable<Unit> = bannerController.events()

    override fun isInitialized(): Boolean {
        return bannerController.isInitialized()
    }

    override fun isReady(): Boolean {
        return bannerController.isReady()
    }

    @MainThread
    override fun unregister() {
        // References are dropped before the wrapped controller unregisters, so this mediator holds
        // no activity or container afterwards.
        activityRef.clear()
        containerRef.clear()
        bannerController.unregister()
    }

}
