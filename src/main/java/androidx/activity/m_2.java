/*
 * Creates a new, empty builder for a text line-break configuration.
 */
package androidx.activity;

import android.graphics.text.LineBreakConfig;

public final class m_2 {
    public static LineBreakConfig.Builder a() {
        return new LineBreakConfig.Builder();
    }
}
