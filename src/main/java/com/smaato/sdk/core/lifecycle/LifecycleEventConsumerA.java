/*
 * Runs one of eight actions on each accept call, picked by a case number fixed at construction,
 * each combining the incoming value with a captured target. Actions include lifecycle observer
 * delivery, event listener dispatch, VAST builder setters, parse error collection and MRAID calls.
 */
package com.smaato.sdk.core.lifecycle;

import com.smaato.sdk.core.util.fi.BiConsumer;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.view.InterstitialAdActivity;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsMethods;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.vast.model.Advertiser;
import com.smaato.sdk.video.vast.model.Delivery;
import com.smaato.sdk.video.vast.model.MediaFile;
import com.smaato.sdk.video.vast.parser.CompanionParser;

import java.util.List;

/** Consumer that runs one of several actions, chosen by {@code caseId}, on the captured target. */
public final class LifecycleEventConsumerA implements Consumer {
    /**
     * Values 0 to 6 pick their own branch; any other value, negatives included, reaches the
     * default MraidPresenterImpl branch.
     */
    public final int caseId;
    /**
     * Must have the runtime type cast in the selected branch, or accept throws ClassCastException.
     */
    public final Object target;

    public LifecycleEventConsumerA(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        // For example, caseId 5 given a String argument fails at the Delivery cast, before
        // setDelivery runs.
        switch (this.caseId) {
            case 0:
                ActivityLifecycle.deliverToObserver((ActivityLifecycle) this.target, (Lifecycle.Observer) obj);
                return;
            case 1:
                InterstitialAdActivity.handleDelay((InterstitialAdActivity) this.target, (Long) obj);
                return;
            case 2:
                EventListenerNotifications.dispatchToListener((EventListenerNotifications) this.target, (EventListener) obj);
                return;
            case 3:
                ((Advertiser.Builder) this.target).setId((String) obj);
                return;
            case 4:
                CompanionParser.addParseError((List) this.target, (Exception) obj);
                return;
            case 5:
                ((MediaFile.Builder) this.target).setDelivery((Delivery) obj);
                return;
            case 6:
                // Roles are reversed here: the target is the String and the incoming value is the
                // BiConsumer.
                MraidJsMethods.callHandler((String) this.target, (BiConsumer) obj);
                return;
            default:
                MraidPresenterImpl.useContentView((MraidPresenterImpl) this.target, (RichMediaAdContentView) obj);
                return;
        }
    }
}
