// Stand-in for the BidMachine SDK's AdRequest (not rebuilt): its price floors, and whether the
// mediation told it of a win or a loss.
package io.bidmachine;

public abstract class AdRequest<SelfType, ParamsType, UnifiedType> {

    protected final PriceFloorParams priceFloorParams;
    public volatile Boolean mediationWin;

    protected AdRequest(PriceFloorParams priceFloorParams) {
        this.priceFloorParams = priceFloorParams;
    }

    public PriceFloorParams getPriceFloorParams() {
        return priceFloorParams;
    }

    public void notifyMediationWin() {
        mediationWin = true;
    }

    public void notifyMediationLoss() {
        mediationWin = false;
    }
}
