/*
 * Returns SharedInstances.webViewEventSender, reading it on each invoke, so callers get whatever
 * sender that shared property holds at that moment.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.webview.bridge.IEventSender
import com.unity3d.services.core.webview.bridge.SharedInstances

// factory creating instances of IEventSender
internal object WebViewEventSenderFactory : () -> IEventSender {
    override fun invoke(): IEventSender {
        return SharedInstances.webViewEventSender
    }
}
