package com.sankuai.merchant.food.datacenter.data;

import com.sankuai.merchant.business.datacenter.data.QuotaEnum;

/**
 * One business metric of the data center, by its type code (the codes of QuotaEnum): its name,
 * the decimals of its value, and the two related metrics shown beside it with their decimals.
 * The conversion rate (type 9) is a percentage; the other metrics carry no unit.
 */
public class DataTypeInfo {
    public final int type;
    public final String name;
    public final String title;
    public final String unit;
    public final int valueDecimals;
    public final int precision;
    public final String relatedNameA;
    public final int relatedDecimalsA;
    public final String relatedNameB;
    public final int relatedDecimalsB;

    private DataTypeInfo(QuotaEnum quota) {
        this.type = quota.code;
        this.name = quota.quota;
        this.title = quota.quota;
        this.unit = quota == QuotaEnum.CONVERSION_RATE ? "%" : "";
        this.valueDecimals = quota.homePointStyle;
        this.precision = quota.homePointStyle;
        this.relatedNameA = quota.leftSubQuotaName;
        this.relatedDecimalsA = quota.leftSubQuotaStyle;
        this.relatedNameB = quota.rightSubQuotaName;
        this.relatedDecimalsB = quota.rightSubQuotaStyle;
    }

    /** The metric of that type code, or null for an unknown code (10, 11, 0 and the like). */
    public static DataTypeInfo fromType(int type) {
        QuotaEnum quota = QuotaEnum.getQuotaByDetailType(type);
        return quota == null ? null : new DataTypeInfo(quota);
    }

    public static DataTypeInfo of(int type) {
        return fromType(type);
    }
}
