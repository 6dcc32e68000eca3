// Stand-in for the BidMachine SDK's AuctionResult (not rebuilt): a filled ad's price and creative.
package io.bidmachine.models;

public class AuctionResult {

    private final double price;
    private final String creativeId;

    public AuctionResult(double price, String creativeId) {
        this.price = price;
        this.creativeId = creativeId;
    }

    public double getPrice() {
        return price;
    }

    public String getCreativeId() {
        return creativeId;
    }
}
