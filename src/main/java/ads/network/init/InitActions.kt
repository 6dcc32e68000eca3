package ads.network.init

/** A network start's outcome callbacks. */
typealias InitSuccessAction = () -> Unit
typealias InitFailureAction = (Throwable) -> Unit
