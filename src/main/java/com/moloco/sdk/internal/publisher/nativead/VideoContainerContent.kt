/*
 * Composable content that draws a native ad's video by calling VastVideoPlayer with the given
 * VastAd, a native mute button and a playback control built from the native ad's control
 * composable and the default control.
 */
package com.moloco.sdk.internal.publisher.nativead

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.moloco.sdk.internal.publisher.nativead.ui.NativeAdComposables
import com.moloco.sdk.internal.publisher.nativead.ui.nativeVideoMuteButton
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.PlaybackControlComposables
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.PlayerStateHolder
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VastVideoPlayer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.defaultPlaybackControl

internal class VideoContainerContent(
    private val videoState: VideoContainer.VideoState,
    private val renderer: VastAd,
    private val adBinding: ck.c,
) {

    /**
     * Must be called from a composition; each recomposition calls VastVideoPlayer again with the
     * same renderer, state and adBinding.
     */
    @Composable
    operator fun invoke(modifier: Modifier) {

        // Color.Black and the mute button are passed positionally, and the one videoState fills
        // all three PlayerStateHolder slots, so all three come from that single object.
        VastVideoPlayer(
            renderer,
            modifier,
            Color.Black,
            null,
            nativeVideoMuteButton(),
            null,
            null,
            null,
            PlayerStateHolder(videoState, videoState, videoState),
            null,
            playbackControl = defaultPlaybackControl(
                NativeAdComposables.playbackControl,
                PlaybackControlComposables.defaultControl,
            ),
            adBinding = adBinding,
        )
    }
}
