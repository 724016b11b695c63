/*
 * Describes a store by a numeric id and a name, building the id from text in the constructor.
 */
package com.sankuai.merchant.applet.model;

import android.support.annotation.Keep;

import com.sankuai.merchant.aspectj.ExceptionReporter;

@Keep
public class PoiInfoModel {
    //门店id
    private int poiId;
    //门店名称
    private String name;

    public PoiInfoModel(String poiIdText, String name) {
        // Integer.parseInt throws on null, non-numeric or out-of-range text: "123" gives 123,
        // while "abc" or "2147483648" is passed to ExceptionReporter and stored as 0, so an id of
        // 0 may mean bad input.
        try {
            this.poiId = Integer.parseInt(poiIdText);
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            this.poiId = 0;
        }
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getPoiId() {
        return poiId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoiId(int poiId) {
        this.poiId = poiId;
    }
}
