/*
 * Runs one of seven actions per accept call, chosen by a case number fixed at construction, each
 * combining the incoming value with a captured target: AndroidX lifecycle dispatch, interstitial
 * and notification listener calls, VAST builder setters, a VAST element hand-off and an MRAID
 * video request.
 */
package com.smaato.sdk.core.lifecycle;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.video.vast.model.MediaFile;
import com.smaato.sdk.video.vast.model.UniversalAdId;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;
import com.smaato.sdk.video.vast.widget.element.VastElementView;

/** Consumer that runs one of several actions, chosen by {@code caseId}, on the captured target. */
public final class LifecycleEventConsumerF implements Consumer {
    /**
     * Values 0 to 5 pick their own branch; any other value reaches the default MraidInteractor
     * branch.
     */
    public final int caseId;
    public final Object target;

    public LifecycleEventConsumerF(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.caseId) {
            case 0:
                AndroidXLifecycle.dispatchToObserver((AndroidXLifecycle) this.target, (Lifecycle.Observer) obj);
                return;
            case 1:
                ((EventListener) obj).onAdTTLExpired((InterstitialAd) this.target);
                return;
            case 2:
                EventListenerNotifications.signalListener((EventListenerNotifications) this.target, (EventListener) obj);
                return;
            case 3:
                ((MediaFile.Builder) this.target).setHeight((Float) obj);
                return;
            case 4:
                ((UniversalAdId.Builder) this.target).setIdRegistry((String) obj);
                return;
            case 5:
                // The target is the String and the argument is the presenter.
                VastElementView.passToPresenter((String) this.target, (VastElementPresenter) obj);
                return;
            default:
                ((MraidInteractor) this.target).handlePlayVideo((String) obj);
                return;
        }
    }
}
