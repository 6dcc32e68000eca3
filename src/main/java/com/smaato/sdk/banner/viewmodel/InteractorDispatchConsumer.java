/*
 * Adapts a single stored target into a Consumer whose accept call runs one of ten actions chosen
 * by the integer type given at construction. Each action casts the stored target and the accepted
 * value to the types that branch expects. It then either forwards both to a static method or
 * applies the value to the target directly, through a VAST builder setter or a listener field.
 * Type and target are final, so the caller must pair them correctly; a mismatch shows up only at
 * accept time as a ClassCastException.
 */
package com.smaato.sdk.banner.viewmodel;

import android.graphics.Rect;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.lifecycle.LifecycleAdapter;
import com.smaato.sdk.core.mvvm.view.SmaatoSdkViewDelegate;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.view.InterstitialAdBaseDelegate$a;
import com.smaato.sdk.interstitial.viewmodel.InterstitialAdBaseViewModel;
import com.smaato.sdk.richmedia.injections.RichMediaLightModuleInterface;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.widget.ResizeManager;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.model.Wrapper;

/** Consumer whose action on the accepted value is selected by {@code type}. */
public final class InteractorDispatchConsumer implements Consumer {
    public final int type;
    public final Object target;

    /**
     * Arguments come as target then type, the reverse of ErrorNetworkConsumer, which takes the
     * type first.
     */
    public InteractorDispatchConsumer(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                BannerViewModel.o((Boolean) this.target, (Consumer) obj);
                return;
            case 1:
                LifecycleAdapter.d((LifecycleAdapter) this.target, (Lifecycle.Observer) obj);
                return;
            // Stores the accepted listener in the enclosing delegate's
            // videoActivityLifecycleListener field, replacing whatever was there before.
            case 2:
                ((InterstitialAdBaseDelegate$a) this.target).this$0.videoActivityLifecycleListener = (SmaatoSdkViewDelegate.VideoActivityLifecycleListener) obj;
                return;
            case 3:
                InterstitialAdBaseViewModel.g((InterstitialAdBaseViewModel) this.target, (Throwable) obj);
                return;
            // Here the accepted value is the listener and the target is the ResizeManager; the
            // listener receives onResized with the close button taken from the manager.
            case 4:
                ((ResizeManager.Listener) obj).onResized(((ResizeManager) this.target).d.getCloseButton());
                return;
            case 5:
                ((Ad.Builder) this.target).setSequence((Integer) obj);
                return;
            case 6:
                ((Creative.Builder) this.target).setId((String) obj);
                return;
            case 7:
                ((Wrapper.Builder) this.target).setFallbackOnNoAd((Boolean) obj);
                return;
            case 8:
                RichMediaLightModuleInterface.o((RichMediaLightModuleInterface) this.target, (DiRegistry) obj);
                return;
            // Type 9, any larger type and any negative type all fall here, so the target must be a
            // Rect.
            default:
                MraidInteractor.F((Rect) this.target, (MraidInteractor.Callback) obj);
                return;
        }
    }
}
