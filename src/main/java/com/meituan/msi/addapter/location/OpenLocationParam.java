package com.meituan.msi.addapter.location;

import com.google.gson.JsonElement;
import com.meituan.msi.annotations.MsiSupport;

import java.util.Map;

/**
 * Request of openLocation: the point to show on a map, with its name and address.
 */
@MsiSupport
public class OpenLocationParam {
    public double latitude;
    public double longitude;
    /** Map zoom level (5-18). */
    public int scale = 18;
    public String name;
    public String address;
    /** The app's own extras. */
    public MtParam _mt;

    @MsiSupport
    public static class MtParam {
        /** The point's POI, when it is one. */
        public String poiId;
        /** Extra POI data passed on to the map page as JSON. */
        public JsonElement poiExtraParams;
        /** Map channel protocol parameters, passed on to the map app as they are. */
        public Map<String, JsonElement> mapChannelParams;
    }
}
