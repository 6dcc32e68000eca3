// Stand-in for Amazon Publisher Services' SDKUtilities (not rebuilt): a response's bid info and
// price point.
package com.amazon.device.ads;

public final class SDKUtilities {

    private SDKUtilities() {
    }

    public static String getBidInfo(DTBAdResponse response) {
        return response.bidInfo;
    }

    public static String getPricePoint(DTBAdResponse response) {
        return response.pricePoint;
    }
}
