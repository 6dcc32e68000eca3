/*
 * Runs one of nine actions per accept call, chosen by a case number fixed at construction, each
 * combining the incoming value with a captured target: AndroidX lifecycle forwarding, interstitial
 * impression and notification dispatch, an auto-redirect violation report, VAST builder setters,
 * UniversalAdId parse error collection and an MRAID rect notification.
 */
package com.smaato.sdk.core.lifecycle;

import android.graphics.Rect;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.widget.RichMediaWebView;
import com.smaato.sdk.video.vast.model.Category;
import com.smaato.sdk.video.vast.model.Icon;
import com.smaato.sdk.video.vast.model.MediaFile;
import com.smaato.sdk.video.vast.parser.UniversalAdIdParser;

import java.util.ArrayList;

/** Consumer that runs one of several actions, chosen by {@code caseId}, on the captured target. */
public final class LifecycleEventConsumerH implements Consumer {
    /**
     * Values 0 to 7 pick their own branch; any other value reaches the default MraidInteractor
     * rect branch.
     */
    public final int caseId;
    public final Object target;

    public LifecycleEventConsumerH(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.caseId) {
            case 0:
                AndroidXLifecycle.forwardToObserver((AndroidXLifecycle) this.target, (Lifecycle.Observer) obj);
                return;
            case 1:
                ((EventListener) obj).onAdImpression((InterstitialAd) this.target);
                return;
            case 2:
                EventListenerNotifications.notifyListener((EventListenerNotifications) this.target, (EventListener) obj);
                return;
            case 3:
                ((RichMediaWebView.Callback) obj).onAdViolation("AUTO_REDIRECT", (String) this.target);
                return;
            case 4:
                ((Category.Builder) this.target).setCategoryCode((String) obj);
                return;
            case 5:
                ((Icon.Builder) this.target).setWidth((Float) obj);
                return;
            case 6:
                ((MediaFile.Builder) this.target).setBitrate((Integer) obj);
                return;
            case 7:
                // The target must be an ArrayList, not just any List.
                UniversalAdIdParser.addParseError((ArrayList) this.target, (Exception) obj);
                return;
            default:
                // The target is a Rect and the argument is the callback passed along with it.
                MraidInteractor.notifyRect((Rect) this.target, (MraidInteractor.Callback) obj);
                return;
        }
    }
}
