// Stand-in for the Adjust SDK's AdjustAttribution: the attribution the Adjust server answers with
// (no server here, so none is made).
package com.adjust.sdk;

public class AdjustAttribution {
}
