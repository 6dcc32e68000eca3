/*
 * Applies one fixed single-argument action, chosen by kind at construction, to each value it
 * consumes: stopping viewability tracking, passing a registry to the data-collector layer, running
 * a Runnable, firing a close click, closing a browser view, copying the browser's current URL to
 * the clipboard, or handing a callback to an MRAID JS helper. Only kind is stored, so the value
 * must already be of the type its branch casts to.
 */
package app.consumer;

import android.content.ClipData;

import com.smaato.sdk.core.browser.BrowserModel;
import com.smaato.sdk.core.browser.BrowserView;
import com.smaato.sdk.core.datacollector.DiDataCollectorLayer;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.openmeasurement.ViewabilityTracker;
import com.smaato.sdk.core.util.fi.BiConsumer;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.mraid.bridge.MraidJsMethods;
import com.smaato.sdk.richmedia.widget.ClosableView;

public final class BrowserConsumer implements Consumer {

    /**
     * Values 0 to 5 pick explicit branches; any other number, including a negative one, falls
     * through to the MRAID default.
     */
    public final int kind;

    public BrowserConsumer(int kind) {
        this.kind = kind;
    }


    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0: {
                ((ViewabilityTracker) value).stopTracking();
                break;
            }
            case 1: {
                DiDataCollectorLayer.a((DiRegistry) value);
                break;
            }
            case 2: {
                ((Runnable) value).run();
                break;
            }
            case 3: {
                ((ClosableView.OnCloseClickListener) value).onCloseClick();
                break;
            }
            case 4: {
                ((BrowserView) value).closeBrowser();
                break;
            }
            case 5: {
                // Copy the current page URL to the clipboard
                com.smaato.sdk.core.browser.a_2 browser = (com.smaato.sdk.core.browser.a_2) value;
                BrowserModel browserModel = browser.b;
                // If loadUrl has not set g, the error is only logged and the clip below is still
                // built from that null value.
                if (browserModel.g == null) {
                    browserModel.a.error(LogDomain.BROWSER, "Internal error: loadUrl() was not called", new Object[0]);
                }

                ClipData newPlainText = ClipData.newPlainText(null, browserModel.g);
                browser.e.setPrimaryClip(newPlainText);
                browser.a.debug(LogDomain.BROWSER, "Link copied", new Object[0]);
                break;
            }
            default: {
                MraidJsMethods.f((BiConsumer) value);
                break;
            }
        }

    }

}
