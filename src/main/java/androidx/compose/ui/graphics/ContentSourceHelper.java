/*
 * Sets the ContentInfo source, passing the int through unchecked.
 */
package androidx.compose.ui.graphics;

public final class ContentSourceHelper {
    public static void applyContentSource(android.view.ContentInfo.Builder builder, int source) {
        builder.setSource(source);
    }
}
