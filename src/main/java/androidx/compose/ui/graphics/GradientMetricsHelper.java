/*
 * Static forwarders for a long-color radial gradient, package checksum requests and media metrics
 * builders.
 */
package androidx.compose.ui.graphics;

import android.content.pm.PackageManager;
import android.graphics.Shader;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

import com.google.android.gms.internal.ads.zzaye;

import java.security.cert.CertificateEncodingException;

public final class GradientMetricsHelper {
    /**
     * Colors are packed long values. When stops is not null it must match the colors length, and
     * null stops space the colors evenly.
     */
    public static android.graphics.RadialGradient createRadialGradient(float startX, float startY, float startRadius, float endX, float endY, float endRadius, long[] colors, float[] stops, Shader.TileMode tileMode) { return new android.graphics.RadialGradient(startX, startY, startRadius, endX, endY, endRadius, colors, stops, tileMode); }
    /**
     * Asks for checksum type 8 for the base package only, since includeSplits is false. The
     * results arrive later through the observer, and an unknown package throws
     * NameNotFoundException.
     */
    public static void requestPackageChecksums(PackageManager pm, String packageName, java.util.ArrayList trustedInstallers, zzaye checksumObserver) throws PackageManager.NameNotFoundException, CertificateEncodingException { pm.requestChecksums(packageName, false, 8, trustedInstallers, checksumObserver); }
    public static void setNetworkBytes(PlaybackMetrics.Builder builder, long bytesRead) { builder.setNetworkBytesRead(bytesRead); }
    public static void setTrackChannelCount(TrackChangeEvent.Builder builder, int channelCount) { builder.setChannelCount(channelCount); }
}
