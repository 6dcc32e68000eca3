/*
 * Toggles the bound feature in the view model when the feature row's learn-more text is tapped.
 */
package adpreferences

import android.view.View

internal class ItemClickListener(
    val viewModel: AdPrefsViewModel,
    val itemData: FeatureItemData
) : View.OnClickListener {
    override fun onClick(v: View?) {
        viewModel.toggleFeature(itemData.featureData)
    }
}
