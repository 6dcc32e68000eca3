/*
 * Gathers unrelated adapters in one class: a JSON parser for report threads, a DRM keys-removed
 * consumer, a component factory that builds a UserAgentPublisher, Bundle factories, a
 * window-insets listener and a feature-flag completion handler. Only onCompleted reads kind. The
 * component factory shares one lazily created VersionRegistrar across all its calls, using
 * double-checked locking. The other methods keep no state. The companion object holds standalone
 * helpers for priority mapping, string building, vector paths, error reporting and Compose
 * tracing.
 */
package android.support.v4.media

import android.os.Bundle
import android.util.JsonReader
import android.view.View
import androidx.arch.core.util.Function
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.applovin.impl.tl_2
import com.facebook.FacebookSdk
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.internal.FeatureManager
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.util.Consumer
import com.mbridge.msdk.foundation.tools.o0_2
import com.ogury.ad.interstitial.ui.InterstitialActivity
import components.ComponentFactory
import components.PurposeItemData
import components.RegistryContainer
import io.bidmachine.media3.common.PlaybackException
import java.io.IOException
import json.CallbackContainer
import model.ReportThread
import platform.LibraryVersion
import platform.UserAgentPublisher
import platform.VersionRegistrar
import io.bidmachine.media3.common.Bundleable as BidMachineBundleable

/**
 * Implements several unrelated callbacks at once; [kind] selects the behaviour where they differ.
 */
class ThreadAdapter(@JvmField val kind: Int) : Function<Any, Any?>, FeatureManager.Callback, Consumer<Any>, Bundleable.Creator<Bundleable>, BidMachineBundleable.Creator<BidMachineBundleable>, OnApplyWindowInsetsListener, ComponentFactory, CallbackContainer.NestedCallback {
  /**
   * The cast is unchecked, so any argument other than an EventDispatcher throws
   * ClassCastException.
   */
  override fun accept(onDrmKeysRemoved: Any?) {
    (onDrmKeysRemoved as DrmSessionEventListener.EventDispatcher).drmKeysRemoved()
  }

  /**
   * Returns whatever b_2.y gives for the cast object; a non-tl_2 argument throws
   * ClassCastException.
   */
  override fun apply(nativeAds: Any?) = com.applovin.impl.sdk.ad.b_2.y(nativeAds as tl_2)

  /**
   * Reads one JSON object into a ReportThread and skips unknown keys. importance uses bit 0x1 of
   * set because its Int default of 0 can't be told apart from a real 0. name and frames are
   * checked for null instead.
   */
  @Throws(IOException::class)
  override fun parse(reader: JsonReader): Any {
    var name: String? = null
    var importance = 0
    var frames: List<*>? = null
    var set = 0
    reader.beginObject()
    while (reader.hasNext()) {
      val nextName = reader.nextName()
      when (nextName) {
        "name" -> {
          name = reader.nextString()
          if (name == null) {
            throw NullPointerException("Null name")
          }
        }
        "importance" -> {
          importance = reader.nextInt()
          set = set or 0x1
        }
        "frames" -> {
          frames = CallbackContainer.readList(reader, androidx.appcompat.graphics.drawable.a_2(23))
          if (frames == null) {
            throw NullPointerException("Null frames")
          }
        }
        else -> reader.skipValue()
      }
    }
    reader.endObject()
    // Returns the thread only when all three properties are present, otherwise it lists every
    // missing one; for example, {"name":"main"} reports importance and frames.
    if (set == 1 && name != null && frames != null) {
      return ReportThread(name, importance, frames)
    }
    val sb = StringBuilder()
    if (name == null) {
      sb.append(" name")
    }
    if (set and 1 == 0) {
      sb.append(" importance")
    }
    if (frames == null) {
      sb.append(" frames")
    }
    throw IllegalStateException(androidx.appcompat.app.c.h("Missing required properties:", sb))
  }

  /**
   * Collects the set of LibraryVersion components from the registry and pairs it with the
   * process-wide VersionRegistrar.
   */
  override fun create(dependencies: RegistryContainer): Any {
    val transportRuntime = dependencies.setOf(PurposeItemData.of(LibraryVersion::class.java))
    // The read without a lock skips locking once the registrar exists. The second read inside the
    // lock stops two threads that both saw null from each creating a registrar.
    var instance = VersionRegistrar.instance
    if (instance == null) {
      synchronized(VersionRegistrar::class.java) {
        instance = VersionRegistrar.instance
        if (instance == null) {
          instance = VersionRegistrar()
          VersionRegistrar.instance = instance
        }
      }
    }
    return UserAgentPublisher(transportRuntime, instance)
  }

  /**
   * Serves the ExoPlayer creator; the last overload serves BidMachine's creator by constructing a
   * PlaybackException.
   */
  override fun fromBundle(bundle: Bundle): Bundleable {
    return TrackGroupArray.a(bundle)
  }

  /**
   * Returns what InterstitialActivity.a gives, so that call decides how the insets are consumed.
   */
  override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    return InterstitialActivity.a(v, insets)
  }

  override fun onCompleted(enabled: Boolean) {
    // kind 6 targets FacebookSdk; any other value goes to the AppEventsManager start callback.
    when (kind) {
      6 -> FacebookSdk.g(enabled)
      else -> `AppEventsManager$start$1`.d(enabled)
    }
  }

  override fun fromBundle(bundle: Bundle): BidMachineBundleable {
    return PlaybackException(bundle)
  }

  companion object Factory {
    @JvmStatic
    fun mapPriority(prio: Int): Int {
      return when (prio) {
        1 -> 1
        2 -> 2
        3 -> 3
        4 -> 4
        else -> throw NullPointerException()
      }
    }

    @JvmStatic
    fun concatIntString(lambdaCount: Int, string: String): String {
      return StringBuilder(string).append(lambdaCount).toString()
    }

    @JvmStatic
    fun appendFloatThenString(builder: StringBuilder, string: String?, unitHeight: Float): String {
      builder.append(unitHeight)
      builder.append(string)
      return builder.toString()
    }

    @JvmStatic
    fun joinFour(builder: StringBuilder, string: String?, errorVideoStartListener: String?, string2: String?, string3: String?): String {
      builder.append(string)
      builder.append(errorVideoStartListener)
      builder.append(string2)
      builder.append(string3)
      return builder.toString()
    }

    @JvmStatic
    fun lineAndClose(args: PathBuilder, coordinate: Float, result: Float, typeName: Float) {
      args.lineTo(coordinate, result)
      args.verticalLineToRelative(typeName)
      args.close()
    }

    @JvmStatic
    fun logThrowable(TAG: String?, StringBuilder: StringBuilder, e: Throwable) {
      StringBuilder.append(e.message)
      o0_2.a(TAG, StringBuilder.toString())
    }

    @JvmStatic
    fun isTracing(isRunning: Transition.Segment<*>, alignmentLine: String?, composer: Composer, changed: Int): Boolean {
      composer.startReplaceableGroup(changed)
      return isTraceInProgress()
    }
  }
}
