/*
 * Describes metrics as enum constants, each holding a numeric code, a main label with a style
 * number and two sub-metric labels with their own style numbers. getQuotaByDetailType turns an
 * incoming int code back into its constant.
 */
package com.sankuai.merchant.business.datacenter.data;

public enum QuotaEnum {

    /**
     * Codes run 1 to 9 and then 12 to 18, so no constant has code 10 or 11.
     */
    VISIT_AMOUNT(1, "门店访问次数", 0, "门店访问人数", 0, "人均访问次数", 2),
    SALE_NUM(2, "销售量", 0, "销售额", 2, "单均销售额", 2),
    SALE_AMOUNT(3, "销售额", 2, "销售量", 0, "单均销售额", 2),
    BUY_NUM(4, "购买用户数", 0, "销售额", 2, "人均购买额", 2),
    CONSUMPTION_NUM(5, "消费量", 0, "消费额", 2, "单均消费额", 2),
    CONSUMPTION_AMOUNT(6, "消费额", 2, "消费量", 0, "单均消费额", 2),
    CUNSUMPTION_CUSTOMER_NUM(7, "消费用户数", 0, "消费额", 2, "人均消费额", 2),
    VISIT_NUM(8, "门店访问人数", 0, "门店访问次数", 0, "人均访问次数", 2),
    CONVERSION_RATE(9, "购买转化率", 2, "浏览用户数", 0, "购买用户数", 0),
    VISIT_NUM_AVE(12, "人均访问次数", 2, "门店访问人数", 0, "门店访问次数", 0),
    GROUP_TOTOAL_MONEY(13, "团购购买金额", 2, "团购购买量", 0, "每单购买金额", 2),
    GROUP_BUY_AMOUNT(14, "团购购买量", 0, "团购购买金额", 2, "每单购买金额", 2),
    GROUP_CHECK_MONEY(15, "团购验券金额", 2, "团购验券量", 0, "每券验券金额", 2),
    BUY_TOTOAL_MONEY(16, "买单交易额", 2, "买单订单量", 0, "买单客单价", 2),
    BUY_ORDER_AMOUNT(17, "买单订单量", 0, "买单交易额", 2, "买单客单价", 2),
    BUY_PRICE_AVE(18, "买单客单价", 2, "买单交易额", 2, "买单订单量", 0),;

    /**
     * Arguments come in pairs after the code: the main label and its style, then the left
     * sub-metric label and style, then the right sub-metric label and style.
     */
    private QuotaEnum(int code, String quota, int homePointStyle, String leftSubQuotaName, int leftSubQuotaStyle, String rightSubQuotaName, int rightSubQuotaStyle) {
        this.code = code;
        this.quota = quota;
        this.homePointStyle = homePointStyle;
        this.leftSubQuotaName = leftSubQuotaName;
        this.leftSubQuotaStyle = leftSubQuotaStyle;
        this.rightSubQuotaName = rightSubQuotaName;
        this.rightSubQuotaStyle = rightSubQuotaStyle;
    }


    /**
     * These fields are public and not final, so an assignment through one constant is seen by
     * every caller that uses that shared constant.
     */
    public int code;
    public String quota;

    public int homePointStyle;
    public String leftSubQuotaName;
    public int leftSubQuotaStyle;
    public String rightSubQuotaName;
    public int rightSubQuotaStyle;

    /**
     * Returns the constant whose code matches, using a switch whose cases repeat each constant's
     * code field, so a new constant also needs a case here. Any unmatched value returns null, e.g.
     * 10, 11 or 0, so callers must check for null.
     */
    public static QuotaEnum getQuotaByDetailType(int detailType) {

        switch (detailType) {
            case 1:
                return VISIT_AMOUNT;
            case 2:
                return SALE_NUM;
            case 3:
                return SALE_AMOUNT;
            case 4:
                return BUY_NUM;
            case 5:
                return CONSUMPTION_NUM;
            case 6:
                return CONSUMPTION_AMOUNT;
            case 7:
                return CUNSUMPTION_CUSTOMER_NUM;
            case 8:
                return VISIT_NUM;
            case 9:
                return CONVERSION_RATE;
            case 12:
                return VISIT_NUM_AVE;
            case 13:
                return GROUP_TOTOAL_MONEY;
            case 14:
                return GROUP_BUY_AMOUNT;
            case 15:
                return GROUP_CHECK_MONEY;
            case 16:
                return BUY_TOTOAL_MONEY;
            case 17:
                return BUY_ORDER_AMOUNT;
            case 18:
                return BUY_PRICE_AVE;
            default:
                return null;
        }
    }
}
