/*
 * Bundles several unrelated callback implementations into one class: a JSON parser for
 * binary-image records, a DRM keys-loaded consumer, factories that rebuild objects from a Bundle,
 * a score function for media codecs, and a feature-flag completion handler. The instance methods
 * share no state, and only onCompleted reads kind, which is fixed at construction. Each method
 * either delegates at once or returns a value it builds itself, so the methods can be called in
 * any order. The companion object holds standalone helpers for string building, vector paths,
 * logging and unwrapping a result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package android.support.v4.media

import android.content.Context
import android.os.Bundle
import android.util.Base64
import android.util.JsonReader
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.recyclerview.widget.RecyclerView
import com.facebook.FacebookSdk
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.appevents.internal.ActivityLifecycleTracker
import com.facebook.internal.FeatureManager
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import com.google.android.exoplayer2.util.Consumer
import com.ironsource.sdk.utils.Logger
import com.mbridge.msdk.foundation.tools.o0_2
import io.bidmachine.AdRequest
import io.bidmachine.Executable
import io.bidmachine.SessionManager
import io.bidmachine.media3.common.PlaybackParameters
import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecInfo
import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecUtil
import io.bidmachine.utils.lazy.LazyValue
import java.io.IOException
import json.CallbackContainer
import kotlin.jvm.internal.Ref
import model.BinaryImage
import model.TextEncoding
import io.bidmachine.media3.common.Bundleable as BidMachineBundleable

/**
 * Implements several unrelated callbacks at once; [kind] selects the behaviour where they differ.
 */
class BinaryImageAdapter(@JvmField val kind: Int) : FeatureManager.Callback, Consumer<Any>, Bundleable.Creator<Bundleable>, LazyValue<Any>, Executable, BidMachineBundleable.Creator<BidMachineBundleable>, MediaCodecUtil.f, CallbackContainer.NestedCallback {
  /**
   * The cast is unchecked, so any argument other than an EventDispatcher throws ClassCastException
   * before the dispatcher is reached.
   */
  override fun accept(onDrmKeysLoaded: Any?) {
    (onDrmKeysLoaded as DrmSessionEventListener.EventDispatcher).drmKeysLoaded()
  }

  /**
   * Reads one JSON object into a BinaryImage and skips unknown keys. uuid is Base64-decoded and
   * turned into a string with TextEncoding.charset. name is kept exactly as read.
   */
  @Throws(IOException::class)
  override fun parse(reader: JsonReader): Any {
    var uuid: String? = null
    var name: String? = null
    var baseAddress: Long = 0
    var size: Long = 0
    // Bit 0x1 records that baseAddress was read and 0x2 that size was read, because their zero
    // defaults can't show presence; 3 means both were read.
    var set = 0
    reader.beginObject()
    while (reader.hasNext()) {
      val nextName = reader.nextName()
      when (nextName) {
        "uuid" -> uuid = String(Base64.decode(reader.nextString(), Base64.NO_WRAP), TextEncoding.charset)
        "name" -> {
          name = reader.nextString()
          if (name == null) {
            throw NullPointerException("Null name")
          }
        }
        "baseAddress" -> {
          baseAddress = reader.nextLong()
          set = set or 0x1
        }
        "size" -> {
          size = reader.nextLong()
          set = set or 0x2
        }
        else -> reader.skipValue()
      }
    }
    reader.endObject()
    // Example: {"name":"lib","size":4} leaves set = 2, so the message lists only baseAddress. A
    // repeated key overwrites the earlier value and sets the same bit again.
    if (set != 3 || name == null) {
      val sb = StringBuilder()
      if (set and 1 == 0) {
        sb.append(" baseAddress")
      }
      if (set and 2 == 0) {
        sb.append(" size")
      }
      if (name == null) {
        sb.append(" name")
      }
      throw IllegalStateException(androidx.appcompat.app.c.h("Missing required properties:", sb))
    }
    // uuid is not a required property, so it may still be null here.
    return BinaryImage(name, uuid, baseAddress, size)
  }

  override fun execute(mActivity: Any?) {
    SessionManager.b((mActivity as Context))
  }

  override fun get() = AdRequest.c()

  override fun getScore(codec: Any?) = MediaCodecUtil.c((codec as MediaCodecInfo))

  /**
   * kind 6 and 7 select the FacebookSdk and AppEventsManager start targets; every other value,
   * including 0 or a negative number, goes to ActivityLifecycleTracker.
   */
  override fun onCompleted(enabled: Boolean) {
    when (kind) {
      6 -> FacebookSdk.c(enabled)
      7 -> `AppEventsManager$start$1`.j(enabled)
      else -> ActivityLifecycleTracker.d(enabled)
    }
  }

  /**
   * Serves the ExoPlayer Bundleable.Creator; the overload below serves the BidMachine media3
   * creator.
   */
  override fun fromBundle(bundle: Bundle): Bundleable {
    return AdPlaybackState.a(bundle)
  }

  override fun fromBundle(bundle: Bundle): BidMachineBundleable {
    return PlaybackParameters.a(bundle)
  }

  companion object Factory {
    /**
     * Computes (rating.hashCode() + result) * FIELD_HASH and lets Int overflow wrap silently; for
     * example, a hash h with result 0 and multiplier 31 gives 31h.
     */
    @JvmStatic
    fun hashMix(rating: Float, result: Int, FIELD_HASH: Int): Int {
      return (rating.hashCode() + result) * FIELD_HASH
    }

    /**
     * Appends to the caller's builder, so the returned string also holds everything html contained
     * before the call.
     */
    @JvmStatic
    fun appendLabel(recyclerView: RecyclerView, html: StringBuilder): String {
      html.append(recyclerView.exceptionLabel())
      return html.toString()
    }

    @JvmStatic
    fun concat(lackingReq: String, lackingOpentags: String): String {
      return lackingReq + lackingOpentags
    }

    @JvmStatic
    fun appendIntAndString(delStack: StringBuilder, bodyTag: String?, imgWidth: Int): String {
      delStack.append(imgWidth)
      delStack.append(bodyTag)
      return delStack.toString()
    }

    @JvmStatic
    fun curveNodes(args: PathBuilder, coordinate: Float, result: Float, typeName: Float, defaultColor: Float): List<PathNode> {
      args.reflectiveCurveToRelative(coordinate, result, typeName, defaultColor)
      args.close()
      return args.nodes
    }

    /**
     * Any argument that is not a failure is ignored, and a fresh empty ObjectRef is returned.
     */
    @JvmStatic
    fun newRef(backing: Any?): Ref.ObjectRef<Any?> {
      // Rethrows the exception carried by a failed coroutine result
      if (backing is Result.Failure) {
        throw backing.exception
      }
      return Ref.ObjectRef<Any?>()
    }

    @JvmStatic
    fun logInfo(keyLaunched: String, nukedKey: String?, wasKeyLaunched: String?, wasKeyNuked: String?) {
      Logger.i(wasKeyNuked, "$keyLaunched$nukedKey$wasKeyLaunched")
    }

    @JvmStatic
    fun logWarning(wasKeyLaunched: String, keyFeature: String?, e: Throwable?) {
      o0_2.b(keyFeature, "$wasKeyLaunched$e")
    }
  }
}
