/*
 * Exposes the current ad network rule config read-only; BaseAdNetworkWrapper implements it with an
 * observable property.
 */
package ads.network.init

import ads.network.AdNetworkRule

internal interface ConfigProvider<Config : AdNetworkRule> {

    val config: Config
}
