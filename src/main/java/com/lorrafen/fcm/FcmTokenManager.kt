/*
 * Owns the FCM token storage and, when constructed, subscribes an FcmInitTask for this manager to
 * DebugLog.buffer through a ConsumerObserver. Callers reach the instance through the companion
 * holder, which is built from the constructor reference and takes a Context.
 */
package com.lorrafen.fcm

import android.content.Context
import app.logging2.DebugLog
import app.push.FcmInitTask
import observers.ConsumerObserver
import singleton.SingletonHolder as InstanceHolder
import storage.TokenStorage

/**
 * Manages FCM token.
 */
public class FcmTokenManager(context: Context) {

    public companion object {
        @JvmField
        public val holder: SingletonHolder = SingletonHolder(::FcmTokenManager)
    }

    internal val tokenStorage: TokenStorage = TokenStorage(context)

    init {
        DebugLog.buffer.subscribe(ConsumerObserver(FcmInitTask(this)))
    }

    /**
     * Static constructor, [InstanceHolder] implementation.
     */
    public class SingletonHolder(creator: (Context) -> FcmTokenManager) :
        InstanceHolder<FcmTokenManager, Context>(creator)
}
