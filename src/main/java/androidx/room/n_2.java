/*
 * Runs one deferred single-object call chosen by an opcode. run() casts the stored target and
 * either hands it to a static helper or calls a listener method on it. Opcodes 0 to 17 each map to
 * one call. Any other value reaches a flush step that treats the target as a vk.m_2 holder, takes
 * the pending string if its g field is marked, and clears that mark under g's lock. It then writes
 * the value out after the lock is released.
 */
package androidx.room;

import androidx.work.impl.background.systemalarm.DelayMetCommandHandler;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.inmobi.media.p5_2;
import com.ironsource.adapters.bidmachine.banner.BidMachineBannerAdapter;
import com.ironsource.adapters.custom.levelplayinmobi.LevelPlayInMobiCustomRewardedVideo;
import com.ironsource.adapters.vungle.rewardedvideo.VungleRewardedVideoAdapter;
import com.ironsource.fd_2;
import com.ironsource.zk_2;
import com.renlarix.sdk.mraid.MraidAdRenderer;
import com.smaato.sdk.core.linkhandler.LinkHandler;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;
import com.vungle.ads.a1_2;
import com.vungle.ads.internal.i_2;

import io.bidmachine.ads.networks.gam_dynamic.InternalAd;
import io.bidmachine.rendering.ad.fullscreen.FullScreenAd;

import net.pubnative.lite.sdk.vpaid.protocol.BridgeEventHandler;

public final class n_2 implements Runnable {
    // Selects which deferred call run() performs.
    public final int b;
    public final Object c;

    /**
     * Neither argument is validated; at run time, the opcode alone decides what type c must have.
     */
    public n_2(Object target, int opcode) {
        this.b = opcode;
        this.c = target;
    }

    @Override
    public final void run() {
        switch(this.b) {
            case 0: {
                QueryInterceptorStatement.d(((QueryInterceptorStatement)this.c));
                return;
            }
            case 1: {
                DelayMetCommandHandler.a(((DelayMetCommandHandler)this.c));
                return;
            }
            case 2: {
                fd_2.I(((fd_2)this.c));
                return;
            }
            case 3: {
                com.ironsource.lifecycle.b_2.e(((com.ironsource.lifecycle.b_2)this.c));
                return;
            }
            case 4: {
                zk_2.s(((zk_2)this.c));
                return;
            }
            case 5: {
                MraidAdRenderer.h(((MraidAdRenderer)this.c));
                return;
            }
            case 6: {
                LinkHandler.c(((Runnable)this.c));
                return;
            }
            case 7: {
                i_2.b(((i_2)this.c));
                return;
            }
            case 8: {
                com.vungle.ads.internal.presenter.e.a(((com.vungle.ads.internal.presenter.e)this.c));
                return;
            }
            case 9: {
                // The operand is cast to a1_2, not to the adapter class whose static method is
                // called.
                VungleRewardedVideoAdapter.a(((a1_2)this.c));
                return;
            }
            case 10: {
                VastVideoAdPlayerView.d(((VastVideoAdPlayerView)this.c));
                return;
            }
            case 11: {
                ConstraintTrackingWorker.a(((ConstraintTrackingWorker)this.c));
                return;
            }
            case 12: {
                ((BridgeEventHandler)this.c).onAdStopped();
                return;
            }
            case 13: {
                p5_2.a(((p5_2)this.c));
                return;
            }
            case 14: {
                InternalAd.a(((InternalAd)this.c));
                return;
            }
            case 15: {
                FullScreenAd.l(((FullScreenAd)this.c));
                return;
            }
            case 16: {
                BidMachineBannerAdapter.b(((BidMachineBannerAdapter)this.c));
                return;
            }
            case 17: {
                LevelPlayInMobiCustomRewardedVideo.b(((LevelPlayInMobiCustomRewardedVideo)this.c));
                return;
            }
            // Opcodes outside 0 to 17, including negatives, leave the switch and run the flush
            // below instead of returning.
            default: {
                break;
            }
        }

        vk.m_2 holder = (vk.m_2)this.c;
        boolean needsWrite;
        String reference;
        // Take the pending value and clear its mark atomically; write it out after releasing the lock.
        synchronized(holder.g) {
            // Only a marked reference means a value is waiting. If two runs race, only the one
            // that sees the mark first writes; the other finds it cleared and does nothing.
            if(holder.g.isMarked()) {
                reference = holder.g.getReference();
                holder.g.set(reference, false);
                needsWrite = true;
            }
            else {
                // Unmarked means nothing is pending, so a repeated run with no new value produces
                // no write.
                reference = null;
                needsWrite = false;
            }
        }

        if(needsWrite) {
            // Done outside the synchronized block so a slow write does not keep other threads from
            // taking holder.g's lock. A value marked in the meantime stays marked for a later run.
            holder.a.h(holder.c, reference);
        }
    }
}
