// Stand-in for AppLovin MAX's mediated network info (not rebuilt): its name.
package com.applovin.mediation;

public class MaxMediatedNetworkInfo {

    private final String name;

    public MaxMediatedNetworkInfo(String name) { this.name = name; }

    public String getName() { return name; }
}
