// Stand-in for the Adjust SDK's OnAdidReadListener (not rebuilt).
package com.adjust.sdk;

public interface OnAdidReadListener {
    void onAdidRead(String adid);
}
