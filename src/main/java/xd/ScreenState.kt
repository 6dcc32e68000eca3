package xd

/** The state of a consent screen's content. */
enum class ScreenState {
    Loading,
    Content,
    Error
}
