/*
 * Static helpers that read a PCM encoding key, map an inspector switch-width property, shift a
 * RenderNode horizontally and turn on TLS session tickets.
 */
package androidx.activity;

import android.graphics.RenderNode;
import android.media.MediaFormat;
import android.net.ssl.SSLSockets;
import android.view.inspector.PropertyMapper;

import javax.net.ssl.SSLSocket;

public final class q_2 {
    public static int b(MediaFormat format) {
        // Returns -1 when the format lacks this key.
        return format.getInteger("exo-pcm-encoding", -1);
    }

    public static int c(PropertyMapper propertyMapper, int defaultValue) {
        return propertyMapper.mapInt("switchMinWidth", defaultValue);
    }

    public static void f(RenderNode renderNode, float distance) {
        renderNode.setTranslationX(distance);
    }

    public static void j(SSLSocket sslSocket) {
        // The platform throws IllegalArgumentException if the socket was not created by the
        // platform's own TLS provider.
        SSLSockets.setUseSessionTickets(sslSocket, true);
    }
}
