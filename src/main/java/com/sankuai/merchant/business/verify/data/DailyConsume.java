/*
 * Gson model for one entry of daily consumption data: code, daytime, model, poiname and buy price.
 * All are kept as strings, with plain getters and setters that do no parsing or checks. Fields
 * keep their JSON key names except buyPrice, which is read from couponBuyPrice. @Keep stops
 * shrinking tools from renaming the fields, which reflection-based mapping needs.
 */
package com.sankuai.merchant.business.verify.data;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class DailyConsume {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Values are stored as received, so a key absent from the JSON leaves its field null.
     */
    private String code;
    private String daytime;
    private String model;
    private String poiname;
    /**
     * The field name may change freely, but the annotation value must match the JSON key.
     */
    @SerializedName("couponBuyPrice")
    private String buyPrice;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDaytime() {
        return daytime;
    }

    public void setDaytime(String daytime) {
        this.daytime = daytime;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getPoiname() {
        return poiname;
    }

    public void setPoiname(String poiname) {
        this.poiname = poiname;
    }

    public String getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }
}
