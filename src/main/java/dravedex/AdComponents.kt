/*
 * Bundles the banner-ad collaborators into one holder, keeping each constructor argument as given
 * in a read-only property so other code can fetch its dependencies from a single object. There is
 * no logic and no call order; the holder is only as complete as the arguments passed in.
 */
package dravedex

import app.ads.statefix.AdapterRegistry
import app.ads.statefix.ResourceProvider
import app.banner.BannerConfigImpl
import app.banner2.BannerMediator
import banner2.SharedEventHolder
import banner3.BannerHeightController
import location.LocationProvider
import adloader.AdLoaderImpl
import adconfig.ConfigSource
import lifecycle.ActivityTracker
import session.SessionTracker
import adsession.SessionStore
import connectivity.ConnectionManager
import floors.FloorSettings
import eventbus.EventBus

class AdComponents(
    eventBus: EventBus,
    lifecycleHandler: BannerConfigImpl,
    activityTracker: ActivityTracker,
    sessionTracker: SessionTracker,
    connectionManager: ConnectionManager,
    creatorId: BannerMediator,
    installId: ConfigSource,
    operaId: ConfigSource,
    luckyDayPromoter: AdLoaderImpl,
    resources: ResourceProvider,
    adapterRegistry: AdapterRegistry,
    locationProvider: LocationProvider,
    buttons: BannerHeightController,
    adFactory: AdRequestFactory,
    requestFactory: SecondaryRequestFactory,
    reporter: SessionStore,
    lines: FloorSettings,
    collector: SharedEventHolder
) {
    val eventBus = eventBus
    val repository = lifecycleHandler
    val activityTracker = activityTracker
    val sessionTracker = sessionTracker
    val connectionManager = connectionManager
    /**
     * Property names often differ from the parameter they hold: `creatorId` (a BannerMediator) is
     * read as `clock`, `installId` and `operaId` as `config` and `fallbackConfig`, and `lines` (a
     * FloorSettings) as `eventBus2`, so look a dependency up by its type.
     */
    val clock = creatorId
    val config = installId
    val fallbackConfig = operaId
    val loader = luckyDayPromoter
    val resources = resources
    val adapterRegistry = adapterRegistry
    val locationProvider = locationProvider
    val cache = buttons
    val adFactory = adFactory
    val requestFactory = requestFactory
    val sessionStore = reporter
    val eventBus2 = lines
    val logger = collector
}
