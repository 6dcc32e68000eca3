/*
 * Combines a JSON parser for rollout assignments with several unrelated adapters: a function that
 * forwards an AppLovin object, Bundle factories for ExoPlayer and BidMachine types, and a
 * feature-flag completion handler. kind is fixed at construction. It picks which ExoPlayer type
 * fromBundle builds and which target onCompleted calls, and no other method reads it. None of the
 * methods keep state between calls. The companion object holds standalone helpers for arithmetic,
 * Compose layout, string building, error reporting and vector paths.
 */
package android.support.v4.media

import android.os.Bundle
import android.util.JsonReader
import androidx.arch.core.util.Function
import androidx.compose.foundation.layout.rememberBoxMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.layout.MeasurePolicy
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.tl_2
import com.facebook.FacebookSdk
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.internal.FeatureManager
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.video.ColorInfo
import com.mbridge.msdk.video.bt.component.a_2
import io.bidmachine.media3.common.PercentageRating
import java.io.IOException
import json.CallbackContainer
import kotlin.jvm.internal.Intrinsics
import model.RolloutAssignment
import model.RolloutVariant
import io.bidmachine.media3.common.Bundleable as BidMachineBundleable

/**
 * Implements several unrelated callbacks at once; [kind] selects the behaviour where they differ.
 */
class RolloutAssignmentParser(@JvmField val kind: Int) : Function<Any, Any?>, FeatureManager.Callback, Bundleable.Creator<Bundleable>, BidMachineBundleable.Creator<BidMachineBundleable>, CallbackContainer.NestedCallback {
  /**
   * The cast is unchecked, so any argument that is not a tl_2 throws ClassCastException.
   */
  override fun apply(responseObject: Any?) = AppLovinNativeAdImpl.x(responseObject as tl_2)

  /**
   * Reads one JSON object into a RolloutAssignment through its Builder and skips unknown keys.
   * Reading templateVersion sets bit 1 of builder.set, so its presence is recorded apart from its
   * default value.
   */
  @Throws(IOException::class)
  override fun parse(reader: JsonReader): Any {
    val builder = RolloutAssignment.Builder()
    reader.beginObject()
    while (reader.hasNext()) {
      val name: String = reader.nextName()
      when (name) {
        "parameterKey" -> {
          val task = reader.nextString()
          if (task == null) {
            throw NullPointerException("Null parameterKey")
          }
          builder.parameterKey = task
        }
        "templateVersion" -> {
          builder.templateVersion = reader.nextLong()
          builder.set = (builder.set.toInt() or 1).toByte()
        }
        "rolloutVariant" -> {
          // The nested object must carry both rolloutId and variantId, otherwise parsing fails
          // here, before the outer object ends. For example, {"rolloutId":"r"} produces an error
          // naming variantId.
          reader.beginObject()
          var rolloutId: String? = null
          var variantId: String? = null
          while (reader.hasNext()) {
            val rolloutVariantName = reader.nextName()
            when (rolloutVariantName) {
              "variantId" -> {
                variantId = reader.nextString()
                if (variantId == null) {
                  throw NullPointerException("Null variantId")
                }
              }
              "rolloutId" -> {
                rolloutId = reader.nextString()
                if (rolloutId == null) {
                  throw NullPointerException("Null rolloutId")
                }
              }
              else -> reader.skipValue()
            }
          }
          reader.endObject()
          if (rolloutId != null && variantId != null) {
            builder.rolloutVariant = RolloutVariant(rolloutId, variantId)
          } else {
            val sb: StringBuilder = StringBuilder()
            if (rolloutId == null) {
              sb.append(" rolloutId")
            }
            if (variantId == null) {
              sb.append(" variantId")
            }
            throw IllegalStateException(androidx.appcompat.app.c.h("Missing required properties:", sb))
          }
        }
        "parameterValue" -> {
          val task2 = reader.nextString()
          if (task2 == null) {
            throw NullPointerException("Null parameterValue")
          }
          builder.parameterValue = task2
        }
        else -> reader.skipValue()
      }
    }
    reader.endObject()
    // build() decides which missing top-level fields are errors. A repeated key has already
    // overwritten the earlier builder value.
    return builder.build()
  }

  override fun fromBundle(bundle: Bundle): Bundleable {
    // kind 8 rebuilds MediaMetadata, 9 rebuilds a TrackGroup, and any other value rebuilds
    // ColorInfo, so the instance must be created with the kind that matches the Bundle's content.
    return when (kind) {
      8 -> MediaMetadata.a(bundle)
      9 -> TrackGroup.a(bundle)
      else -> ColorInfo.a(bundle)
    }
  }

  override fun onCompleted(enabled: Boolean) {
    // kind 6 targets FacebookSdk; every other value goes to the AppEventsManager start callback.
    when (kind) {
      6 -> FacebookSdk.f(enabled)
      else -> `AppEventsManager$start$1`.h(enabled)
    }
  }

  override fun fromBundle(bundle: Bundle): BidMachineBundleable {
    return PercentageRating.b(bundle)
  }

  companion object Factory {
    @JvmStatic
    fun scaleOffset(sizePx: Int, numColumns: Int, spacingSizePx: Int, index: Int): Int {
      return (sizePx * numColumns + spacingSizePx) * index
    }

    @JvmStatic
    fun boxMeasurePolicy(tag: Alignment.Companion, required: Boolean, backing: Composer, compositionSingletons: Int, igroupIndex: Int): MeasurePolicy {
      val addDefaultElevationModifier: MeasurePolicy = rememberBoxMeasurePolicy(tag.TopStart, required, backing, compositionSingletons)
      backing.startReplaceableGroup(igroupIndex)
      return addDefaultElevationModifier
    }

    @JvmStatic
    fun joinWithInt(mergeSize: Int, sortOrder: String, codecsAndRanks: String?): String {
        return StringBuilder(sortOrder).append(mergeSize).append(codecsAndRanks).toString()
    }

    @JvmStatic
    fun appendWithInt(store: Int, courseCode: String, urlDecode: String?): StringBuilder {
      return StringBuilder(courseCode).append(store).append(urlDecode)
    }

    @JvmStatic
    fun logFailure(e: Throwable, mbInterstitialVideoOutListener: a_2, id: Any?, errorDetails: String): StringBuilder {
        mbInterstitialVideoOutListener.a(id, e.message)
        return StringBuilder(errorDetails)
    }

    @JvmStatic
    fun checkNonZero(initialStartedActivity: Int, message: String?) {
        if (initialStartedActivity == 0) {
            val e = NullPointerException(Intrinsics.j(message))
            Intrinsics.k(e, Intrinsics::class.java.name)
            throw e
        }
    }

    @JvmStatic
    fun drawRectPath(args: PathBuilder, coordinate: Float, result: Float, typeName: Float, defaultColor: Float) {
        args.moveTo(coordinate, result)
        args.horizontalLineToRelative(typeName)
        args.verticalLineToRelative(defaultColor)
    }
  }
}
