// Stand-in for the IronSource SDK's impression data (not rebuilt): the fields of the impression's
// JSON.
package com.ironsource.mediationsdk.impressionData;

import org.json.JSONObject;

public class ImpressionData {

    private final JSONObject allData;

    public ImpressionData(JSONObject allData) {
        this.allData = allData;
    }

    public JSONObject getAllData() {
        return allData;
    }

    public Double getRevenue() {
        return allData.has("revenue") ? allData.optDouble("revenue") : null;
    }

    public String getMediationAdUnitId() {
        return allData.optString("mediationAdUnitId", null);
    }

    public String getInstanceId() {
        return allData.optString("instanceId", null);
    }

    public String getInstanceName() {
        return allData.optString("instanceName", null);
    }

    public String getCreativeId() {
        return allData.optString("creativeId", null);
    }

    public String getAdNetwork() {
        return allData.optString("adNetwork", null);
    }
}
