/*
 * Runs one of nine actions per accept call, chosen by a case number fixed at construction, each
 * combining the incoming value with a captured target. Besides listener, registry, builder and
 * parser calls, two branches tear down UI state: one dismisses a dialog and drops the holder's
 * reference, and the other clears a native ad view model's renderer reference and destroys the
 * renderer's view.
 */
package com.smaato.sdk.core.lifecycle;

import android.app.Dialog;

import com.smaato.sdk.core.browser.BrowserHolder;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.viewmodel.EventListenerNotifications;
import com.smaato.sdk.nativead.NativeAdRenderer;
import com.smaato.sdk.nativead.viewmodel.NativeAdViewModel;
import com.smaato.sdk.nativead.viewmodel.NativeAdViewModelHolder;
import com.smaato.sdk.richmedia.widget.DialogHolder;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.MediaFile;
import com.smaato.sdk.video.vast.parser.IconClicksParser;

import callbacks.StringDispatchConsumer;

import java.util.List;

/** Consumer that runs one of several actions, chosen by {@code caseId}, on the captured target. */
public final class LifecycleEventConsumerD implements Consumer {
    /**
     * Values 0 to 7 pick their own branch; any other value reaches the default BrowserHolder
     * branch.
     */
    public final int caseId;
    public final Object target;

    public LifecycleEventConsumerD(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.caseId) {
            case 0:
                ActivityLifecycle.dispatchToObserver((ActivityLifecycle) this.target, (Lifecycle.Observer) obj);
                return;
            case 1:
                EventListenerNotifications.forwardToListener((EventListenerNotifications) this.target, (EventListener) obj);
                return;
            case 2:
                DialogHolder dialogHolder = (DialogHolder) this.target;
                Dialog dialog = (Dialog) obj;
                // Dismisses before clearing the field, so the holder stops referring to the dialog
                // only once it is closed; if dismiss throws, the field keeps its value.
                dialog.dismiss();
                dialogHolder.dialog = null;
                return;
            case 3:
                VideoModuleInterface.registerDependencies((VideoModuleInterface) this.target, (DiRegistry) obj);
                return;
            case 4:
                ((Companion.Builder) this.target).setExpandedWidth((Float) obj);
                return;
            case 5:
                IconClicksParser.addParseError((List) this.target, (Exception) obj);
                return;
            case 6:
                ((MediaFile.Builder) this.target).setType((String) obj);
                return;
            case 7:
                NativeAdViewModel nativeAdViewModel = ((NativeAdViewModelHolder) this.target).outer;
                NativeAdRenderer nativeAdRenderer = (NativeAdRenderer) obj;
                // The view model drops its renderer reference before the renderer's onDestroyView
                // runs.
                nativeAdViewModel.nativeAdRendererRef.clear();
                nativeAdRenderer.onDestroyView();
                return;
            default:
                BrowserHolder browserHolder = (BrowserHolder) this.target;
                // Unlike case 7 in LifecycleEventConsumerC, this consumer takes no case number,
                // only the holder and the String.
                Objects.onNotNull(browserHolder.outer.pendingCallback, new StringDispatchConsumer(browserHolder, (String) obj));
                return;
        }
    }
}
