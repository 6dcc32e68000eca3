/*
 * Maps the two shared NetworkSdk instances to string keys; any other instance, even a new
 * ApplovinMaxSdk, throws.
 */
package ads.core

import ads.core.NetworkSdk.ApplovinMaxSdk
import ads.core.NetworkSdk.LevelPlaySdk

/** Unique key that identifies [NetworkSdk]. */
val NetworkSdk.sdkName
    get() = when (this) {
        ApplovinMaxSdk.instance -> "applovin_max_sdk"

        LevelPlaySdk.instance -> "ironsource_sdk"

        else -> throw NoWhenBranchMatchedException()
    }
