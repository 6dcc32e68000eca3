/*
 * Builds a MappingResult from the networks item of an ads config by asking four subclass hooks. A
 * null config or null networks passes null to every hook, so subclasses must handle it, and a null
 * message becomes an empty string.
 */
package mapping

import action.MappingAction
import config.dto.AdsConfigDto
import config.dto.SpecialPurposeItemData
import result.MappingResult

abstract class AbstractResultMapper {

    fun toResult(config: AdsConfigDto?): MappingResult {
        val item: SpecialPurposeItemData.Item? = config?.networks?.item
        val info = MappingResult(
                enabled = isEnabled(item),
                errorMessage = getMessage(item).orEmpty(),
                action = getAction(item),
                code = getCode(item)
        )
        return info
    }

    abstract fun isEnabled(item: SpecialPurposeItemData.Item?): Boolean

    abstract fun getMessage(item: SpecialPurposeItemData.Item?): String?

    abstract fun getAction(item: SpecialPurposeItemData.Item?): MappingAction

    abstract fun getCode(item: SpecialPurposeItemData.Item?): Int
}
