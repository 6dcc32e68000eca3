package lanvitec

import kotlin.jvm.internal.r0_2
import promodi.LanviTecComponent
import promosettings.PromoSettings

/**
 * Copies scope and configParser, the latter exposed as sessionStore, once at construction.
 */
class LanviTecDependencies(dependencies: LanviTecComponent) {
    val scope: r0_2 = dependencies.scope
    val sessionStore: PromoSettings = dependencies.configParser
}
