// Stand-in for the BidMachine SDK's InterstitialRequest (not rebuilt): a request at its price floors.
package io.bidmachine.interstitial;

import io.bidmachine.AdRequest;
import io.bidmachine.PriceFloorParams;

public class InterstitialRequest extends AdRequest<InterstitialRequest, Object, Object> {

    private InterstitialRequest(PriceFloorParams priceFloorParams) {
        super(priceFloorParams);
    }

    public static class Builder {
        private PriceFloorParams priceFloorParams = new PriceFloorParams();

        public Builder setPriceFloorParams(PriceFloorParams params) {
            priceFloorParams = params;
            return this;
        }

        public InterstitialRequest build() {
            return new InterstitialRequest(priceFloorParams);
        }
    }
}
