// Stand-in for PubMatic OpenWrap's POWAdResponse (com.pubmatic.openwrap), which is not served here.
// The stand-in bidder never bids, so no response is made by it; the type carries the fields the app
// reads.
package com.pubmatic.openwrap;

import org.json.JSONArray;
import org.json.JSONObject;

public class POWAdResponse {
    private final JSONArray targeting;
    private final JSONObject responseJson;

    public POWAdResponse(JSONArray targeting, JSONObject responseJson) {
        this.targeting = targeting;
        this.responseJson = responseJson;
    }

    public JSONArray getTargeting() {
        return targeting;
    }

    public JSONObject getResponseJson() {
        return responseJson;
    }
}
