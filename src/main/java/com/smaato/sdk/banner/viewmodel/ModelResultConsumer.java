/*
 * Forwards a Boolean result, together with a stored view model and a downstream Consumer, to one
 * of two static handlers chosen by type. Type 0 uses BannerViewModel.l and needs the view model to
 * be a BannerViewModel, while every other type uses SmaatoSdkViewModel.e.
 */
package com.smaato.sdk.banner.viewmodel;

import com.smaato.sdk.core.mvvm.viewmodel.SmaatoSdkViewModel;
import com.smaato.sdk.core.util.fi.Consumer;

/** Consumer of a Boolean result whose handling is selected by {@code type}. */
public final class ModelResultConsumer implements Consumer {
    public final int type;
    public final Consumer consumer;
    public final SmaatoSdkViewModel viewModel;

    public ModelResultConsumer(SmaatoSdkViewModel smaatoSdkViewModel, Consumer consumer, int i) {
        this.type = i;
        this.viewModel = smaatoSdkViewModel;
        this.consumer = consumer;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.type;
        // The cast runs before the switch, so a non-Boolean value throws in both branches.
        Boolean bool = (Boolean) obj;
        switch (i) {
            case 0:
                BannerViewModel.l((BannerViewModel) this.viewModel, this.consumer, bool);
                return;
            default:
                SmaatoSdkViewModel.e(this.viewModel, this.consumer, bool);
                return;
        }
    }
}
