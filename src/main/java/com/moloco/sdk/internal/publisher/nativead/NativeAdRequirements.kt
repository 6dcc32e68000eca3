/*
 * Defines three native ad request requirement sets (small image, medium image, medium video), each
 * a map of assets keyed by asset id plus one event tracker list. Each set is built once, on the
 * first read of its Lazy, by a private function object. All three share the title with id 4 and
 * the downloads, display URL, icon, price and sales assets; medium image adds an image with id 1
 * and medium video adds a video with id 3.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements.Requirements
import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements.Requirements.Asset.Data
import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements.Requirements.Asset.Image
import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements.Requirements.Asset.Title
import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements.Requirements.Asset.Video
import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements.Requirements.EventTracker

internal object NativeAdRequirements {

    /**
     * Each helper returns a fresh instance per call, so a map entry's key and value come from two
     * separate calls that give the same id.
     */
    private fun iconAsset() = Image(id = 0, required = true, type = 1)

    private fun priceAsset() = Data(id = 6, required = false, type = 2, maxCount = 150)

    private fun salesAsset() = Data(id = 7, required = false, type = 3, maxCount = 5)

    private fun displayUrlAsset() = Data(id = 8, required = true, type = 12, maxCount = 100)

    private fun downloadsAsset() = Data(id = 5, required = false, type = 1, maxCount = 25)

    /**
     * Created once and the same list goes into all three requirement sets.
     */
    private val eventTrackers: Lazy<List<EventTracker>> =
        lazy(EventTrackersProvider)

    private object EventTrackersProvider : (() -> List<EventTracker>) {

        override fun invoke(): List<EventTracker> =
            listOf(
                EventTracker(
                    event = 1,
                    methods = listOf(1),
                ),
            )
    }

    /**
     * The first read of value runs SmallImageRequirements and later reads return that same
     * Requirements; AdFormatResolver maps it to NATIVE_SMALL_IMAGE.
     */
    val smallImageRequirements: Lazy<Requirements> =
        lazy(SmallImageRequirements)

    private object SmallImageRequirements : (() -> Requirements) {

        // Keys are asset ids, so a repeated id would replace the earlier entry; here the ids 4, 5,
        // 8, 0, 6 and 7 are distinct, giving six assets.
        override fun invoke(): Requirements =
            mutableMapOf(
                Title(id = 4, required = true, maxCount = 70).id to Title(
                    id = 4,
                    required = true,
                    maxCount = 70,
                ),
                downloadsAsset().id to downloadsAsset(),
                displayUrlAsset().id to displayUrlAsset(),
                iconAsset().id to iconAsset(),
                priceAsset().id to priceAsset(),
                salesAsset().id to salesAsset(),
            ).let { assetsMap ->
                Requirements(assetsMap, eventTrackers.value)
            }
    }

    val mediumImageRequirements: Lazy<Requirements> =
        lazy(MediumImageRequirements)

    private object MediumImageRequirements : (() -> Requirements) {

        // The same six assets as the small set plus the image with id 1, seven entries in all.
        override fun invoke(): Requirements =
            mutableMapOf(
                Title(id = 4, required = true, maxCount = 70).id to Title(
                    id = 4,
                    required = true,
                    maxCount = 70,
                ),
                downloadsAsset().id to downloadsAsset(),
                displayUrlAsset().id to displayUrlAsset(),
                iconAsset().id to iconAsset(),
                Image(id = 1, required = true, type = 3).id to Image(id = 1, required = true, type = 3),
                priceAsset().id to priceAsset(),
                salesAsset().id to salesAsset(),
            ).let { assetsMap ->
                Requirements(assetsMap, eventTrackers.value)
            }
    }

    val mediumVideoRequirements: Lazy<Requirements> =
        lazy(MediumVideoRequirements)

    private object MediumVideoRequirements : (() -> Requirements) {

        // The same six assets as the small set plus the video with id 3, seven entries;
        // AdFormatResolver maps this set to NATIVE_MEDIUM_VIDEO.
        override fun invoke(): Requirements =
            mutableMapOf(
                Title(id = 4, required = true, maxCount = 70).id to Title(
                    id = 4,
                    required = true,
                    maxCount = 70,
                ),
                downloadsAsset().id to downloadsAsset(),
                displayUrlAsset().id to displayUrlAsset(),
                iconAsset().id to iconAsset(),
                Video(id = 3, required = true).id to Video(id = 3, required = true),
                priceAsset().id to priceAsset(),
                salesAsset().id to salesAsset(),
            ).let { assetsMap ->
                Requirements(assetsMap, eventTrackers.value)
            }
    }
}
