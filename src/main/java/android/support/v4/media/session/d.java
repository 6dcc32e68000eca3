/*
 * Static wrappers over platform calls. They read a codec's encoder delay, map two inspector
 * integer properties, create a MediaSession with an extra info bundle and rotate a RenderNode
 * about its X axis.
 */
package android.support.v4.media.session;

import android.content.Context;
import android.graphics.RenderNode;
import android.media.MediaFormat;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.view.inspector.PropertyMapper;

public final class d {
    public static int c(MediaFormat format) {
        // A format without the encoder-delay key yields 0, which the caller cannot tell apart from
        // an explicit zero delay.
        return format.getInteger("encoder-delay", 0);
    }

    public static int d(PropertyMapper propertyMapper, int propertyId) {
        return propertyMapper.mapInt("autoSizeMinTextSize", propertyId);
    }

    public static MediaSession f(Context context, String tag, Bundle sessionInfo) {
        return new MediaSession(context, tag, sessionInfo);
    }

    public static void i(RenderNode renderNode, float degrees) {
        // The angle is given in degrees, not radians.
        renderNode.setRotationX(degrees);
    }

    public static int l(PropertyMapper propertyMapper, int propertyId) {
        return propertyMapper.mapInt("contentInsetEnd", propertyId);
    }
}
