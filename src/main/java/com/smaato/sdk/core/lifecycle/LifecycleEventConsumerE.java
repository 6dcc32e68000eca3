/*
 * Runs one of seven actions per accept call, picked by a case number fixed at construction, each
 * combining the incoming value with a captured target: a lifecycle observer forward, VAST builder
 * setters, viewable impression parse error collection, an MRAID flag notification and an MRAID
 * presenter signal.
 */
package com.smaato.sdk.core.lifecycle;

import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.interactor.MraidInteractor;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.InLine;
import com.smaato.sdk.video.vast.model.MediaFile;
import com.smaato.sdk.video.vast.parser.ViewableImpressionParser;

import java.util.List;

/** Consumer that runs one of several actions, chosen by {@code caseId}, on the captured target. */
public final class LifecycleEventConsumerE implements Consumer {
    /**
     * Values 0 to 5 pick their own branch; any other value reaches the default MraidPresenterImpl
     * branch.
     */
    public final int caseId;
    /**
     * Cast per branch; a type mismatch throws ClassCastException.
     */
    public final Object target;

    public LifecycleEventConsumerE(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.caseId) {
            case 0:
                ActivityLifecycle.forwardToObserver((ActivityLifecycle) this.target, (Lifecycle.Observer) obj);
                return;
            case 1:
                ((Companion.Builder) this.target).setExpandedHeight((Float) obj);
                return;
            case 2:
                ((InLine.Builder) this.target).setDescription((String) obj);
                return;
            case 3:
                ((MediaFile.Builder) this.target).setWidth((Float) obj);
                return;
            case 4:
                ViewableImpressionParser.addParseError((List) this.target, (Exception) obj);
                return;
            case 5:
                // The target is a Boolean value and the incoming value is the callback to notify,
                // which reverses the usual roles where the argument is the data.
                MraidInteractor.notifyFlag((Boolean) this.target, (MraidInteractor.Callback) obj);
                return;
            default:
                MraidPresenterImpl.handleSignal((MraidPresenterImpl) this.target, (Whatever) obj);
                return;
        }
    }
}
