package callbacks

/** A cross-promo campaign's show and close. */
interface CrossPromoCallback {
    fun onShow()
    fun onClose()
}
