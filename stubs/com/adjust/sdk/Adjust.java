// Stand-in for the Adjust SDK (not rebuilt): the device's Adjust id (adid) is made once per
// process.
package com.adjust.sdk;

import java.util.UUID;

public class Adjust {

    private static final String ADID = UUID.randomUUID().toString().replace("-", "");

    public static void getAdid(OnAdidReadListener listener) {
        listener.onAdidRead(ADID);
    }
}
