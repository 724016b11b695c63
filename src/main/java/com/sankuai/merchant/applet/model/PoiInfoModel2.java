/*
 * Describes a store by a text id and a name, storing both constructor arguments unchanged, so
 * unlike PoiInfoModel nothing is parsed and no error is reported.
 */
package com.sankuai.merchant.applet.model;

import android.support.annotation.Keep;

@Keep
public class PoiInfoModel2 {
    //门店id
    private String poiId;
    //门店名称
    private String name;

    public PoiInfoModel2(String poiId, String name) {
        this.poiId = poiId;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }
}
