/*
 * Holds a store's numeric id and name, and turns a string id into an int when the object is built.
 */
package com.sankuai.merchant.applet.sdk.model;

import android.support.annotation.Keep;

@Keep
public class PoiInfoModel {
    // 门店ID
    private int poiId;
    // 门店名称
    private String name;

    public PoiInfoModel(String poi_id, String name) {
        // Any parse failure, whether from null, blank, non-numeric or out-of-range text such as
        // "3000000000", leaves poiId at 0.
        try {
            this.poiId = Integer.parseInt(poi_id);
        } catch (Exception e) {
            this.poiId = 0;
        }
        this.name = name;
    }

    public int getPoiId() {
        return poiId;
    }

    public void setPoiId(int poiId) {
        this.poiId = poiId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
