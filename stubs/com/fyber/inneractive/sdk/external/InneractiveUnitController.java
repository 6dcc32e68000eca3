// Stand-in for DT Exchange's InneractiveUnitController (not rebuilt): a spot's controller.
package com.fyber.inneractive.sdk.external;

public abstract class InneractiveUnitController {

    volatile InneractiveAdSpot adSpot;

    public static class AdDisplayError extends Exception {
        public AdDisplayError(String message) {
            super(message);
        }
    }
}
