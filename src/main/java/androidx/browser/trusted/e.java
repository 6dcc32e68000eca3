/*
 * Static wrappers for two platform calls: assigning a notification channel id to a builder, and
 * creating a class loader over dex bytes held in memory.
 */
package androidx.browser.trusted;

import android.app.Notification;

import dalvik.system.InMemoryDexClassLoader;

import java.nio.ByteBuffer;

public final class e {

    public static void f(Notification.Builder notificationBuilder, String channelId) {
        notificationBuilder.setChannelId(channelId);
    }

    public static InMemoryDexClassLoader b(ByteBuffer buffer, ClassLoader parent) {
        return new InMemoryDexClassLoader(buffer, parent);
    }
}
