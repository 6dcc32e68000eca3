/*
 * Models the browser screen as four states, each fixing which of content, loader, retry and error
 * are shown. Loading and content are singletons. The two error states are data classes that carry
 * an error type and message through ErrorDisplay. Error shows the retry action, and ErrorReloading
 * keeps the error visible with the loader while retry is hidden.
 */
package browser

internal sealed class BrowserUiState constructor(
    val showContent: Boolean,
    val showLoader: Boolean,
    val showRetry: Boolean,
    val showError: Boolean,
) {
    sealed interface ErrorDisplay {
        val errorMessage: String
        val errorType: ErrorType
        val isFullScreenError: Boolean
        val isReloading: Boolean
    }

    object LoadingState : BrowserUiState(
        showContent = false,
        showLoader = true,
        showRetry = false,
        showError = false,
    ) {
        /**
         * Refers to the object itself.
         */
        val LOADING = LoadingState
    }

    object ContentState : BrowserUiState(
        showContent = true,
        showLoader = false,
        showRetry = false,
        showError = false,
    ) {
        /**
         * Refers to the object itself.
         */
        val CONTENT = ContentState
    }

    data class Error constructor(
        override val errorType: ErrorType,
        override val errorMessage: String,
    ) : BrowserUiState(
        showContent = false,
        showLoader = false,
        showRetry = true,
        showError = true,
    ), ErrorDisplay {

        override val isFullScreenError: Boolean
            get() = true

        override val isReloading: Boolean
            get() = false
    }

    /**
     * ErrorReloading does not extend Error, so a check for Error does not match it.
     */
    data class ErrorReloading constructor(
        override val errorType: ErrorType,
        override val errorMessage: String,
    ) : BrowserUiState(
        showContent = false,
        showLoader = true,
        showRetry = false,
        showError = true,
    ), ErrorDisplay {

        override val isFullScreenError: Boolean
            get() = false
        override val isReloading: Boolean
            get() = true
    }
}
