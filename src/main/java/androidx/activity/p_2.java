/*
 * Static helpers over platform calls. They read a codec's maximum input size, map an inspector
 * boolean property, set a RenderNode outline and clear the status bar contrast flag.
 */
package androidx.activity;

import android.graphics.Outline;
import android.graphics.RenderNode;
import android.media.MediaFormat;
import android.view.Window;
import android.view.inspector.PropertyMapper;

public final class p_2 {
    public static int b(MediaFormat mediaFormat) {
        // -1 means the format has no max-input-size key, so callers must treat a negative result
        // as unknown.
        return mediaFormat.getInteger("max-input-size", -1);
    }

    public static int c(PropertyMapper propertyMapper, int defaultValue) {
        return propertyMapper.mapBoolean("splitTrack", defaultValue);
    }

    public static void h(RenderNode renderNode, Outline outline) {
        renderNode.setOutline(outline);
    }

    public static void i(Window window) {
        // Turning enforcement off stops the system from drawing a contrast scrim behind a
        // transparent status bar.
        window.setStatusBarContrastEnforced(false);
    }
}
