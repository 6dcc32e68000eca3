package app.core

import io.reactivex.rxjava3.disposables.CompositeDisposable

/** Keeps the server events' loads while they run. */
internal class ServerEventsHolder {
    val loads = CompositeDisposable()
}
