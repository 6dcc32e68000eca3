// Stand-in for the RenlaRix SDK's video click-through behaviour (not rebuilt).
package com.renlarix.sdk.video;

public enum ClickthroughBehaviour { CTA_ONLY }
