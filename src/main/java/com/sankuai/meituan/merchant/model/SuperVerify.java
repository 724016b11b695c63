package com.sankuai.meituan.merchant.model;

import java.io.Serializable;
import java.util.List;

/**
 * The answer to a coupon check or verification: the deal (short title, price, start time), how
 * many coupons can be used, the verified codes of the order, and for a code of the partner app
 * the message, button text and download address to offer instead.
 */
public class SuperVerify implements Serializable {
    private static final long serialVersionUID = 1L;

    private String shortTitle;
    private String price;
    private String beginTime;
    private int num;
    private long orderId;
    private List<Code> codeArr;
    private String showMsg;
    private String showButtonText;
    private String dianpingDownloadUrl;
    private Coupon coupon;
    private Deal groupon;
    /**
     * The kind of answer to a scanned code: 1001 a code to confirm here, 1003 and 2001 codes to verify
     * in the other merchant app, 1002, 2002 and 9999 no code recognised.
     */
    private int type;

    public int getType() {
        return type;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public String getPrice() {
        return price;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public int getNum() {
        return num;
    }

    public long getOrderId() {
        return orderId;
    }

    public List<Code> getCodeArr() {
        return codeArr;
    }

    public String getShowMsg() {
        return showMsg;
    }

    public void setShowMsg(String showMsg) {
        this.showMsg = showMsg;
    }

    public String getShowButtonText() {
        return showButtonText;
    }

    public void setShowButtonText(String showButtonText) {
        this.showButtonText = showButtonText;
    }

    public String getDianpingDownloadUrl() {
        return dianpingDownloadUrl;
    }

    public void setDianpingDownloadUrl(String dianpingDownloadUrl) {
        this.dianpingDownloadUrl = dianpingDownloadUrl;
    }

    /** The verified coupon, when the code was a coupon's; else null. */
    public Coupon getCoupon() {
        return coupon;
    }

    /** The group deal of the verified code, when no coupon came with it; else null. */
    public Deal getGroupon() {
        return groupon;
    }

    /** One verified coupon code and its place in the order. */
    public static class Code implements Serializable {
        private static final long serialVersionUID = 1L;

        private String seq;
        private String code;

        public String getSeq() {
            return seq;
        }

        public String getCode() {
            return code;
        }
    }
}
