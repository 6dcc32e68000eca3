// Stand-in for AppLovin MAX's load or display error (not rebuilt): message and waterfall.
package com.applovin.mediation;

public class MaxError {

    private final String message;
    private final MaxAdWaterfallInfo waterfall;

    public MaxError(String message, MaxAdWaterfallInfo waterfall) {
        this.message = message;
        this.waterfall = waterfall;
    }

    public String getMessage() { return message; }

    public MaxAdWaterfallInfo getWaterfall() { return waterfall; }

    @Override
    public String toString() { return "MaxError{" + message + "}"; }
}
