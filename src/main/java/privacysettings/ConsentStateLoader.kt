/*
 * Builds the page URL and request headers for the privacy settings screen on the IO dispatcher,
 * then publishes them as the view model's navigation data.
 */
package privacysettings

import io.reactivex.Single
import io.reactivex.functions.BiFunction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 *  Request params loader for [PrivacySettingsViewModel]
 */
class ConsentStateLoader(private val viewModel: PrivacySettingsViewModel) {

    /**
     *  Load request params in IO thread and update navigation data
     */
    suspend fun load() {
        // The value is assigned after withContext returns, so it is set on the caller's context
        // and not on IO.
        viewModel.navigationData.value = withContext(Dispatchers.IO) {
            RequestParamsLoader(viewModel).load()
        }
    }

    /**
     *  Params loader class
     */
    private class RequestParamsLoader(private val viewModel: PrivacySettingsViewModel) {

        fun load(): Pair<String, Map<String, String>> = with(viewModel) {
            val headersFactory = InstallationHeadersProvider(viewModel)
            // Blocks this IO thread until both the installation id and the ad info have arrived;
            // an error from either one is rethrown here.
            val headers = Single.zip(
                Single.fromCallable { identification.installationIdManager.getInstallationId() },
                identification.adInfo(),
                BiFunction { first, second -> headersFactory(first, second) }
            ).blockingGet()

            Pair(url, headers)
        }

    }

}
