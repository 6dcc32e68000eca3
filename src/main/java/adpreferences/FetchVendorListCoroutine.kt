/*
 * Loads the GDPR vendor list and consent state under a 10-second limit, fetches AGAP partners on
 * the IO dispatcher, then builds list rows on the Default dispatcher. fetchVendorList runs the
 * three nested helpers in that order, and the last helper takes the results of the first two. On
 * success it fills the view model's items and, after a 300 ms pause, updates the display flags. On
 * failure it logs and sets the Error screen state.
 */
package adpreferences

import app.consent.ConsentStatus
import app.consent.GdprConsentStateInfo
import vendorlist.VendorListData
import app.consent2.EPrivacyConsentStateInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import java.util.logging.Level
import consentlog.ConsentLog
import xd.ScreenState
import zc.AgapPartner

/**
 * 供应商列表获取协程类
 * 负责异步获取和处理供应商列表数据
 */
class FetchVendorListCoroutine(private val viewModel: ConsentViewModel) {

    /**
     * 获取供应商列表的主要方法
     */
    suspend fun fetchVendorList() {
        // Any throwable from loading, partner fetch, list building or the list cast below ends in
        // the catch block. Only the first step falls under the 10-second timeout.
        try {
            // 加载供应商列表数据和同意状态，最多等待10秒
            val (consentDataDeferred, consentInfo, consentState) =
                withTimeout(10000L) { LoadConsentData(viewModel).invoke() }

            // 获取AGAP合作伙伴列表
            val agapPartners = FetchAgapPartners(viewModel).invoke()

            // 处理供应商列表数据
            val processedVendorList = ProcessVendorList(
                viewModel,
                consentDataDeferred,
                consentState,
                consentInfo,
                agapPartners
            ).invoke() as List<PurposeItemData>

            // 更新ViewModel中的供应商列表
            viewModel.items = processedVendorList
            // 延迟300毫秒后显示供应商列表
            delay(300L)
            // Items are assigned before the content is shown, so the view never renders an empty
            // or stale list.
            viewModel.showContent.value = true
             // 隐藏加载指示器
            viewModel.showLoading.value = false
             // 更新列表项状态
            viewModel.refreshList()
        } catch (error: Throwable) {
            // Outer cancellation is rethrown so the coroutine stops cleanly. A
            // TimeoutCancellationException from withTimeout is a subclass, so it is excluded and
            // turned into the Error state instead.
            if (error is CancellationException && error !is TimeoutCancellationException) throw error
            // 记录错误信息
            val logger = ConsentLog
            if (logger.isEnabled) {
                logger.javaLogger.log(Level.WARNING, "Error retrieving vendor list: ${error.message}")
            }
            // 设置错误状态
            viewModel.screenState.value = ScreenState.Error
        }
    }

    /**
     * 加载供应商列表数据和同意状态
     */
    class LoadConsentData(private val viewModel: ConsentViewModel) {

        /**
         * 执行加载操作
         * @return 包含供应商列表数据、同意状态和同意状态信息的三元组
         */
        suspend operator fun invoke(): Triple<VendorListData, ConsentStatus, GdprConsentStateInfo> {
            // 获取供应商列表数据
            val gdprConsent = viewModel.consentManager.gdprConsentStore
            // Each rx2 Single is awaited in turn, vendor list first and then state, so an error
            // from either surfaces here as an exception.
            val consentDataDeferred = gdprConsent.consentData.vendorList().await()

            // 获取同意状态信息
            val (consentStatus, stateInfo) = gdprConsent.observeState().await()

            // The order is vendor list, status, state info. The caller destructures these by
            // position, so its variable names do not line up with these types.
            return Triple(consentDataDeferred, consentStatus, stateInfo)
        }
    }

    /**
     * 处理供应商列表数据
     * 将原始数据转换为可显示的格式
     */
    class ProcessVendorList(
        private val viewModel: ConsentViewModel,
        private val consentData: VendorListData,
        private val label: GdprConsentStateInfo,
        private val consentInfo: ConsentStatus,
        private val agapPartners: List<AgapPartner>
    ) {

        /**
         * 执行数据处理操作
         * 在Default调度器中处理供应商列表
         * @return 处理后的供应商列表
         */
        suspend operator fun invoke(): Any? {
            // Building the list runs on the Default dispatcher, keeping that work off the caller's
            // thread.
            return withContext(Dispatchers.Default) {
                // 获取AGAP同意状态
                val tcfData = viewModel.consentManager.agapConsentStore.getState()
                // 获取隐私数据
                val privacyData = viewModel.consentManager.gdprAnalyticsList

                // 创建EPrivacy同意状态信息
                val ePrivacyConsentState = EPrivacyConsentStateInfo(privacyData.getAnalyticsListStateInfo())

                // 生成列表数据并返回结果
                ConsentViewModel.generateListData(viewModel, consentData, label, consentInfo, agapPartners, tcfData, ePrivacyConsentState, viewModel.listOptions)
            }
        }
    }

    /**
     * 获取AGAP合作伙伴列表
     * 在IO调度器中获取第三方合作伙伴数据
     */
    class FetchAgapPartners(private val viewModel: ConsentViewModel) {
        /**
         * 执行获取操作
         * @return AGAP合作伙伴列表
         */
        suspend operator fun invoke(): List<AgapPartner> {
            // Loading partners runs on the IO dispatcher.
            return withContext(Dispatchers.IO) {
                val agapPartnerManager = viewModel.consentManager.agapConsentStore
                agapPartnerManager.partnerRepository.loadPartners()
            }
        }
    }
}
