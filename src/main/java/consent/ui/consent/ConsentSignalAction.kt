package consent.ui.consent

/** Tells the app that the user asked for something outside the consent screens (support). */
typealias ConsentSignalAction = () -> Unit
