package promodi

import com.lorrafen.lanvitec.config.ConfigDeserializer
import kotlinx.coroutines.CoroutineScope

/** What the cross-promo is built on: its scope and the reader of its stored config. */
class LanviTecComponent(val scope: CoroutineScope, val configParser: ConfigDeserializer)
