/*
 * Copies the coroutine scope and the config parser out of the component once, at construction.
 */
package lanvitec

import kotlinx.coroutines.CoroutineScope
import promodi.LanviTecComponent
import com.lorrafen.lanvitec.config.ConfigDeserializer

class LanviTecDependencies(dependencies: LanviTecComponent) {
    val scope: CoroutineScope = dependencies.scope
    val sessionStore: ConfigDeserializer = dependencies.configParser
}
