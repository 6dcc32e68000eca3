package mediator

/** Where a mediator load stands: nothing loaded, loading, or an ad loaded. */
enum class LoadState { Idle, Loading, Loaded }
