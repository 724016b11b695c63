/*
 * Consumption-record model for one coupon, whose fields are bound to JSON keys through Gson
 * SerializedName annotations. Setters store raw values. Only the two time getters transform their
 * output: empty input becomes an empty string and digit-only input becomes a formatted date.
 */
package com.sankuai.merchant.food.network.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.sankuai.merchant.platform.base.component.util.DateUtil;
import com.sankuai.merchant.platform.base.net.base.NoProGuard;

/**
 * 消费记录
 */
@NoProGuard
public class Coupon {
    /**
     * Each SerializedName binds the field to a differently named JSON key, so a field can be
     * renamed without affecting parsing, while the annotation string must match the incoming key.
     */
    @SerializedName("couponCode")
    private String code;
    @SerializedName("couponStatus")
    private int status;
    @SerializedName("couponStatusDesc")
    private String statusText;
    @SerializedName("couponUseTime")
    private String usetime;
    @SerializedName("dealTitle")
    private String dealtitle;
    @SerializedName("dealPrice")
    private String price;
    @SerializedName("couponBuyPrice")
    private String couponprice;
    @SerializedName("poiName")
    private String poiname;
    @SerializedName("dealBeginTime")
    private String onlinedate;
    /**
     * This field has no annotation, so its JSON key is the field name itself under default naming.
     */
    private boolean canVerify;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    /**
     * Null or empty input gives an empty string. A value of digits only, such as 1234567890, goes
     * to DateUtil.formatTime with a date, two spaces, then a time. Anything else, such as text
     * containing a dash, is returned as stored.
     */
    public String getUsetime() {
        return TextUtils.isEmpty(usetime) ? "" : (TextUtils.isDigitsOnly(usetime) ? DateUtil.formatTime(usetime, "yyyy-MM-dd  HH:mm:ss") : usetime);
    }

    public void setUsetime(String usetime) {
        this.usetime = usetime;
    }

    public String getDealtitle() {
        return dealtitle;
    }

    public void setDealtitle(String dealtitle) {
        this.dealtitle = dealtitle;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCouponprice() {
        return couponprice;
    }

    public void setCouponprice(String couponprice) {
        this.couponprice = couponprice;
    }

    public String getPoiname() {
        return poiname;
    }

    public void setPoiname(String poiname) {
        this.poiname = poiname;
    }

    public boolean isCanVerify() {
        return canVerify;
    }

    public void setCanVerify(boolean canVerify) {
        this.canVerify = canVerify;
    }

    /**
     * Uses the same three cases as getUsetime, but digit-only values are formatted to the date
     * alone.
     */
    public String getOnlinedate() {
        return TextUtils.isEmpty(onlinedate) ? "" : (TextUtils.isDigitsOnly(onlinedate) ? DateUtil.formatTime(onlinedate, "yyyy-MM-dd") : onlinedate);
    }

    public void setOnlinedate(String onlinedate) {
        this.onlinedate = onlinedate;
    }
}
