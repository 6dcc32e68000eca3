/*
 * Static wrappers over newer platform calls. They read a video rotation from a MediaFormat, map
 * two inspector properties, build a blend-mode color filter and set a RenderNode's alpha.
 */
package android.support.v4.media.session;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.RenderNode;
import android.media.MediaFormat;
import android.view.inspector.PropertyMapper;

public final class b_2 {
    public static int a(MediaFormat mediaFormat) {
        // Returns 0 when the format has no rotation key, so a missing key and an unrotated stream
        // look the same to the caller.
        return mediaFormat.getInteger("rotation-degrees", 0);
    }

    public static int b(PropertyMapper propertyMapper, int index) {
        return propertyMapper.mapBoolean("measureWithLargestChild", index);
    }

    public static BlendModeColorFilter d(int color, BlendMode blendMode) {
        return new BlendModeColorFilter(color, blendMode);
    }

    public static void g(RenderNode renderNode, float alpha) {
        // The boolean that setAlpha returns is dropped.
        renderNode.setAlpha(alpha);
    }

    public static int k(PropertyMapper propertyMapper, int index) {
        return propertyMapper.mapInt("titleMarginTop", index);
    }
}
