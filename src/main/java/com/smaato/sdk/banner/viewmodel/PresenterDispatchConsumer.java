/*
 * Holds a target and an integer type and, on accept, runs one of nine actions picked by that type.
 * These pass an ad response to the banner view model, a Handler to the process lifecycle owner, a
 * Boolean to a rich-media callback, or data to VAST builders and a parser. They also pass a
 * browser object, a rewarded listener, or an MRAID flag. Most branches forward to a static helper,
 * while types 2, 4 and 5 act on the target directly.
 */
package com.smaato.sdk.banner.viewmodel;

import android.os.Handler;

import com.smaato.sdk.core.browser.SmaatoSdkBrowserActivity;
import com.smaato.sdk.core.lifecycle.ProcessLifecycleOwner;
import com.smaato.sdk.core.mvvm.model.AdResponse;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.viewmodel.RewardedAdEventListenerNotifications;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenterImpl;
import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.model.Icon;
import com.smaato.sdk.video.vast.parser.CompanionParser;

import java.util.ArrayList;

/** Consumer whose action on the accepted value is selected by {@code type}. */
public final class PresenterDispatchConsumer implements Consumer {
    public final int type;
    public final Object target;

    public PresenterDispatchConsumer(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                BannerViewModel.h((BannerViewModel) this.target, (AdResponse) obj);
                return;
            case 1:
                ProcessLifecycleOwner.b((ProcessLifecycleOwner) this.target, (Handler) obj);
                return;
            // Relays the accepted Boolean to onUseCustomClose on the callback held as target.
            case 2:
                ((RichMediaAdContentView.Callback) this.target).onUseCustomClose((Boolean) obj);
                return;
            case 3:
                CompanionParser.d((ArrayList) this.target, (Exception) obj);
                return;
            case 4:
                ((Creative.Builder) this.target).setApiFramework((String) obj);
                return;
            case 5:
                ((Icon.Builder) this.target).setProgram((String) obj);
                return;
            case 6:
                // The String target goes first and the accepted browser object second.
                SmaatoSdkBrowserActivity.g((String) this.target, (com.smaato.sdk.core.browser.a_2) obj);
                return;
            case 7:
                RewardedAdEventListenerNotifications.d((RewardedAdEventListenerNotifications) this.target, (EventListener) obj);
                return;
            // Type 8 and any unlisted value land here, with the Boolean stored as target and the
            // Consumer arriving as the accepted value.
            default:
                MraidPresenterImpl.j((Boolean) this.target, (Consumer) obj);
                return;
        }
    }
}
