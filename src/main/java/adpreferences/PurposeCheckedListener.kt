/*
 * Forwards each checkbox change for one purpose row to ConsentViewModel.onPurposeChecked, passing
 * the item and ignoring the new checked value.
 */
package adpreferences

import android.widget.CompoundButton

/**
 * 目的复选框监听器
 * 处理目的选择状态变化事件
 */
class PurposeCheckedListener(private val viewModel: ConsentViewModel, private val item: PurposeItemData) : CompoundButton.OnCheckedChangeListener {

    /**
     * 处理复选框状态改变事件
     * 通知ViewModel该目的项的选择状态已改变
     */
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        viewModel.onPurposeChecked(item)
    }
}
