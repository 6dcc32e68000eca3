package browser

/** Why the browser's page did not load. */
enum class ErrorType {
    CONNECTION_ERROR,
    HTTP_ERROR,
    SSL_ERROR,
    UNSUPPORTED
}
