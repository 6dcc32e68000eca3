/*
 * Turns a stored target and an integer type into a Consumer that, on accept, performs one of
 * eleven actions. It hands an error to the banner view model, a Handler to the process lifecycle
 * owner, and a view delegate store or rich-media view to their owners. It also registers the video
 * module, updates VAST tracking and builders, notifies rewarded listeners, and passes an app
 * orientation to an MRAID callback helper. Only the default branch chains calls, reading the
 * presenter's orientation manager and the accepted view's Context to restore the original
 * orientation.
 */
package com.smaato.sdk.banner.viewmodel;

import android.os.Handler;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.lifecycle.ProcessLifecycleOwner;
import com.smaato.sdk.core.mvvm.view.ViewDelegateStorage;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.view.InterstitialAdActivity;
import com.smaato.sdk.nativead.view.NativeAdRendererImpl;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidAppOrientation;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl$a;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.model.Icon;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.model.Verification;
import com.smaato.sdk.video.vast.tracking.VastEventTrackerCreator;

import java.util.LinkedList;

/** Consumer whose action on the accepted value is selected by {@code type}. */
public final class ViewDispatchConsumer implements Consumer {
    public final int type;
    public final Object target;

    public ViewDispatchConsumer(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                BannerViewModel.g((BannerViewModel) this.target, (Throwable) obj);
                return;
            case 1:
                ProcessLifecycleOwner.a((ProcessLifecycleOwner) this.target, (Handler) obj);
                return;
            case 2:
                InterstitialAdActivity.a((InterstitialAdActivity) this.target, (ViewDelegateStorage) obj);
                return;
            case 3:
                // Takes the same target and value types as RepositoryDispatchConsumer type 1, but
                // calls NativeAdRendererImpl.a instead of c.
                NativeAdRendererImpl.a((NativeAdRendererImpl) this.target, (RichMediaAdContentView) obj);
                return;
            case 4:
                VideoModuleInterface.H((VideoModuleInterface) this.target, (DiRegistry) obj);
                return;
            case 5:
                // Matches RepositoryDispatchConsumer type 2 in its arguments, a Tracking target
                // and an accepted LinkedList, but calls VastEventTrackerCreator.c instead of b.
                VastEventTrackerCreator.c((Tracking) this.target, (LinkedList) obj);
                return;
            case 6:
                ((Icon.Builder) this.target).setDuration((String) obj);
                return;
            case 7:
                ((Verification.Builder) this.target).setVendor((String) obj);
                return;
            case 8:
                RewardedAdEventListenerNotifications.h((RewardedAdEventListenerNotifications) this.target, (EventListener) obj);
                return;
            case 9:
                MraidInteractor.b((MraidAppOrientation) this.target, (MraidInteractor.Callback) obj);
                return;
            // Type 10 and any unlisted value reach this branch; the target must be a
            // MraidPresenterImpl$a whose this$0 field supplies the orientation manager, and the
            // Context comes from the accepted RichMediaAdContentView.
            default:
                ((MraidPresenterImpl$a) this.target).this$0.orientationManager.restoreOriginalOrientation(((RichMediaAdContentView) obj).getContext());
                return;
        }
    }
}
