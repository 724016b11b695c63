/*
 * Plain data holder pairing a type string with a DoOrderResultModel.DoOrderModule payload, read
 * and written through unvalidated getters and setters.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Keeps the class from being removed or renamed by code shrinking.
 */
@Keep
public class HomeVoiceIdDataModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String type;
    /**
     * Null until setData is called.
     */
    private DoOrderResultModel.DoOrderModule data;

    static {
        b.a("b5d2431e1533c8d88bf81ef949912174");
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DoOrderResultModel.DoOrderModule getData() {
        return data;
    }

    public void setData(DoOrderResultModel.DoOrderModule data) {
        this.data = data;
    }
}
