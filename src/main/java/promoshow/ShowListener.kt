package promoshow

import callbacks.CrossPromoCallback

/** A shown cross-promo ad's show and close: a campaign's callback. */
typealias ShowListener = CrossPromoCallback
