// Stand-in for the BidMachine SDK's BannerRequest (not rebuilt): a request of a size at its price floors.
package io.bidmachine.banner;

import io.bidmachine.AdRequest;
import io.bidmachine.PriceFloorParams;

public class BannerRequest extends AdRequest<BannerRequest, Object, Object> {

    private final BannerSize size;

    private BannerRequest(BannerSize size, PriceFloorParams priceFloorParams) {
        super(priceFloorParams);
        this.size = size;
    }

    public BannerSize getSize() {
        return size;
    }

    public static class Builder {
        private BannerSize size = BannerSize.Size_320x50;
        private PriceFloorParams priceFloorParams = new PriceFloorParams();

        public Builder setSize(BannerSize size) {
            this.size = size;
            return this;
        }

        public Builder setPriceFloorParams(PriceFloorParams params) {
            priceFloorParams = params;
            return this;
        }

        public BannerRequest build() {
            return new BannerRequest(size, priceFloorParams);
        }
    }
}
