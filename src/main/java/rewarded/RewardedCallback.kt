package rewarded

import callbacks.CrossPromoCallback

/** A rewarded cross-promo campaign's show, reward and close. */
interface RewardedCallback : CrossPromoCallback {
    fun onReward()
}
