/*
 * Serializable coupon record filled from JSON. The JSONField annotations map server keys such as
 * couponCode and couponStatus onto differently named fields, and canVerify carries no annotation.
 * The two time getters turn digit-only timestamps into formatted dates and pass any other text
 * through.
 */
package com.sankuai.meituan.merchant.model;

import android.text.TextUtils;

import java.io.Serializable;

import unnamed.TimeUtils;

/**
 * 优惠券对象
 */
public class Coupon implements Serializable {
    /**
     * A fixed serial id, so serialized coupons stay readable while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    // 券密码
    @JSONField("couponCode")
    private String code;

    // 券状态
    @JSONField("couponStatus")
    private int status;

    // 券状态描述
    @JSONField("couponStatusDesc")
    private String statusText;

    // 商品标题
    @JSONField("dealTitle")
    private String dealtitle;

    // 面价
    @JSONField("dealPrice")
    private String price;

    // 购买价
    @JSONField("couponBuyPrice")
    private String couponprice;

    // 使用时间
    @JSONField("couponUseTime")
    private String usetime;

    // 表示是否能够验证
    private boolean canVerify;

    // 上线日期
    @JSONField("dealBeginTime")
    private String onlinedate;

    // 分店名称
    @JSONField("poiName")
    private String poiname;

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

    public String getUsetime() {
        // Null or empty input reads as an empty string, never null.
        if (TextUtils.isEmpty(usetime)) {
            return "";
        } else if (TextUtils.isDigitsOnly(usetime)) { //时间戳
            return TimeUtils.formatTimestamp(usetime, "yyyy-MM-dd  HH:mm:ss");
        } else {
            return usetime;
        }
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

    public String getOnlinedate() {
        if (TextUtils.isEmpty(onlinedate)) {
            return "";
        } else if (TextUtils.isDigitsOnly(onlinedate)) { //时间戳
            // Same rule as getUsetime, but only the date part is produced.
            return TimeUtils.formatTimestamp(onlinedate, "yyyy-MM-dd");
        } else {
            return onlinedate;
        }
    }

    public void setOnlinedate(String onlinedate) {
        this.onlinedate = onlinedate;
    }
}
