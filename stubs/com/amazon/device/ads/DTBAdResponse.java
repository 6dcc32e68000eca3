// Stand-in for Amazon Publisher Services' bid response (not rebuilt): the sizes bid for, the bid
// info and its price point.
package com.amazon.device.ads;

import java.util.List;

public class DTBAdResponse {

    private final List<DTBAdSize> adSizes;
    final String bidInfo;
    final String pricePoint;

    public DTBAdResponse(List<DTBAdSize> adSizes, String bidInfo, String pricePoint) {
        this.adSizes = adSizes;
        this.bidInfo = bidInfo;
        this.pricePoint = pricePoint;
    }

    public List<DTBAdSize> getDTBAds() {
        return adSizes;
    }
}
