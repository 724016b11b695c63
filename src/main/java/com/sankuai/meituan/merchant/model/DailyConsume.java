/*
 * One row of daily consumption data: the day, the coupon code, the buy price, the verification
 * method and the branch name, each stored as a String. Only buyPrice has a JSONField annotation,
 * which maps the server key couponBuyPrice. Each getter returns null until set.
 */
package com.sankuai.meituan.merchant.model;

/**
 * 每日消费数据
 */
public class DailyConsume {

    /**
     * 日期
     */
    private String daytime;

    /**
     * 券密码
     */
    private String code;

    /**
     * 价格 (元)
     */
    @JSONField("couponBuyPrice")
    private String buyPrice;

    /**
     * 验证方式
     */
    private String model;

    /**
     * 分店名字
     */
    private String poiname;


    public String getDaytime() {
        return daytime;
    }

    public void setDaytime(String daytime) {
        this.daytime = daytime;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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
