// Stand-in for the BidMachine SDK's PriceFloorParams (not rebuilt): the floors a request is made at.
package io.bidmachine;

import java.util.ArrayList;
import java.util.List;

public class PriceFloorParams {

    private final List<Double> floors = new ArrayList<>();

    public PriceFloorParams addPriceFloor(double price) {
        floors.add(price);
        return this;
    }

    public List<Double> getPriceFloors() {
        return floors;
    }
}
