/*
 * Routes a row click by its type code, either to ConsentViewModel with a purpose id or to
 * PartnersViewModel with a title and a link.
 */
package adpreferences

import android.view.View
import de.BaseViewModel
import consent.ListItem
import app.consent.partners.PartnerItem
import app.consent.partners.PartnersViewModel

/**
 * 列表项点击监听器
 * 按类型分别处理目的项和合作伙伴项的点击事件
 */
class PurposesClickListener(
    private val viewModel: BaseViewModel,
    private val item: ListItem,
    private val type: Int
) : View.OnClickListener {

    /**
     * 处理点击事件
     */
    override fun onClick(view: View) {
        // Type 0 means a purpose row and any other value means a partner row. A mismatched view
        // model or item throws ClassCastException.
        when (type) {
            0 -> {
                // 目的项：交给目的ViewModel处理
                val purposesViewModel = viewModel as ConsentViewModel
                val purposeItem = item as PurposeItemData
                purposesViewModel.onPurposeClick(purposeItem.purposeId)
            }
            else -> {
                // 合作伙伴项：带上标题文本打开链接
                val partnersViewModel = viewModel as PartnersViewModel
                val partnerItem = item as PartnerItem
                // The title is looked up from resources by its numeric id.
                val title = view.context.getString(2131951823)
                partnersViewModel.openLink(title, partnerItem.data.link)
            }
        }
    }
}
