/*
 * Runs one of ten actions per accept call, picked by a case number set once in the constructor,
 * each pairing the incoming value with a captured target. Branches cover lifecycle observer
 * notification, dependency registration into a DiRegistry, VAST model builder setters, parse error
 * collection, a VAST element presenter hand-off and native ad response handling.
 */
package com.smaato.sdk.core.lifecycle;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.mvvm.model.AdResponse;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.nativead.viewmodel.NativeAdViewModel;
import com.smaato.sdk.video.framework.VideoModuleInterface;
import com.smaato.sdk.video.vast.model.Advertiser;
import com.smaato.sdk.video.vast.model.Companion;
import com.smaato.sdk.video.vast.model.MediaFile;
import com.smaato.sdk.video.vast.model.Tracking;
import com.smaato.sdk.video.vast.parser.IconClicksParser;
import com.smaato.sdk.video.vast.parser.InLineParser;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;
import com.smaato.sdk.video.vast.widget.element.VastElementView;

import java.util.ArrayList;
import java.util.List;

/** Consumer that runs one of several actions, chosen by {@code caseId}, on the captured target. */
public final class LifecycleEventConsumerB implements Consumer {
    /**
     * Values 0 to 8 pick their own branch; any other value reaches the default NativeAdViewModel
     * branch.
     */
    public final int caseId;
    /**
     * Cast in the selected branch; a mismatched type makes accept throw ClassCastException.
     */
    public final Object target;

    public LifecycleEventConsumerB(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override // com.smaato.sdk.core.util.fi.Consumer
    public final void accept(Object obj) {
        switch (this.caseId) {
            case 0:
                ActivityLifecycle.notifyObserver((ActivityLifecycle) this.target, (Lifecycle.Observer) obj);
                return;
            case 1:
                VideoModuleInterface.registerComponents((VideoModuleInterface) this.target, (DiRegistry) obj);
                return;
            case 2:
                ((Advertiser.Builder) this.target).setName((String) obj);
                return;
            case 3:
                ((Companion.Builder) this.target).setAssetWidth((Float) obj);
                return;
            case 4:
                // Needs an ArrayList as target, while case 5 accepts any List; a LinkedList here
                // would throw ClassCastException.
                IconClicksParser.recordParseError((ArrayList) this.target, (Exception) obj);
                return;
            case 5:
                InLineParser.addParseError((List) this.target, (Exception) obj);
                return;
            case 6:
                ((MediaFile.Builder) this.target).setUrl((String) obj);
                return;
            case 7:
                ((Tracking.Builder) this.target).setOffset((String) obj);
                return;
            case 8:
                // Roles are reversed here: the target is the String and the incoming value is the
                // presenter.
                VastElementView.forwardToPresenter((String) this.target, (VastElementPresenter) obj);
                return;
            default:
                NativeAdViewModel.handleAdResponse((NativeAdViewModel) this.target, (AdResponse) obj);
                return;
        }
    }
}
