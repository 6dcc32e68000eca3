// Stand-in for the IronSource SDK's listener of manually loaded rewarded videos (not rebuilt); the
// SDK's callbacks on it are named by no file here.
package com.ironsource.mediationsdk.sdk;

public interface LevelPlayRewardedVideoManualListener {
}
