package ads.dalvavel.auction

import ads.ad.Ad
import ads.adapter.DalvaVelAdapter
import ads.loader.AdPayload
import ads.loader.AdResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

/** Keeps each success of a cached load as its network's result and hands every result on. */
internal fun <AdT : Ad, ParamsT : AdPayload> LoaderResultAction(
    cache: DalvaVelLoaderCacheImpl<AdT, ParamsT>,
    adapter: DalvaVelAdapter<ParamsT, AdT>,
    resultFlow: MutableSharedFlow<AdResult<AdT>>,
): suspend (AdResult<AdT>) -> Unit = { result ->
    if (result is AdResult.Success) cache.keepResult(adapter.adNetwork, result)
    resultFlow.emit(result)
}

/**
 * Ends the subscribers of a cached load once it completes, fails or times out: they stop at an
 * error result.
 */
internal fun <AdT : Ad, ParamsT : AdPayload> LoaderCompletionAction(
    resultFlow: MutableSharedFlow<AdResult<AdT>>,
    adapter: DalvaVelAdapter<ParamsT, AdT>,
): suspend FlowCollector<AdResult<AdT>>.(Throwable?) -> Unit = { cause ->
    resultFlow.emit(AdResult.Error(adapter.adNetwork, adapter.priority, "", cause?.message ?: "Completed"))
}
