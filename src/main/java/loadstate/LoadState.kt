package loadstate

import ads.core.AdFormat
import impression.ImpressionData

/** An ad controller's load state as stored per format: the loaded ad's info, or null for none. */
class LoadState(val type: AdFormat, val adInfo: ImpressionData?)
