package com.sankuai.meituan.mapsdk.mapcore.report;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One analytics ("ocean") event of the map SDK: a view (Type_MV) or a click (Type_MC) on a channel,
 * with its page (cid), element (bid) and values.
 */
public class InfoReportOcean {

    public enum OceanType {
        Type_MV,
        Type_MC
    }

    public final OceanType type;
    public final String channel;
    public final String cid;
    public final String bid;
    /** Never null. */
    public final Map<String, Object> extras;

    public InfoReportOcean(OceanType type, String channel, String cid, String bid, Map<String, Object> extras) {
        this.type = type;
        this.channel = channel;
        this.cid = cid;
        this.bid = bid;
        this.extras = extras == null ? new HashMap<String, Object>() : extras;
    }

    /** The event as JSON: type, channel, cid, bid and the values under "extras". */
    public JSONObject a() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", type == null ? "" : type.name());
        json.put("channel", channel);
        json.put("cid", cid);
        json.put("bid", bid);
        json.put("extras", new JSONObject(extras));
        return json;
    }
}
