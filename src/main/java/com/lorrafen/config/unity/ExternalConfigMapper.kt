/*
 * Maps a config to its extended params text, or "{}" when either is null.
 */
package com.lorrafen.config.unity

import config2.ConfigMapper
import config.dto.ConfigDto

class ExternalConfigMapper : ConfigMapper<String> {
    override fun map(dto: ConfigDto?): String {
        return dto?.extendedParams?.toString() ?: "{}"
    }
}
