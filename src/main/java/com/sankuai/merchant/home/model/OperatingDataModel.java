package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * The operating card's data for one date range (dateType 0 today, 1 the last day, 2 the last seven days): the two amounts, the business rows, the new members, and its links.
 */
@Keep
public class OperatingDataModel implements Serializable {
    private String title;
    private String subTitle;
    private int dateType;
    private TotalAmount totalAmount;
    private List<BusinessesAmount> businessesAmount;
    private Member member;
    private String tips;
    private String operatingUrl;
    private boolean settle;
    private String settleUrl;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getDateType() {
        return dateType;
    }

    public TotalAmount getTotalAmount() {
        return totalAmount;
    }

    public List<BusinessesAmount> getBusinessesAmount() {
        return businessesAmount;
    }

    public Member getMember() {
        return member;
    }

    public String getTips() {
        return tips;
    }

    public String getOperatingUrl() {
        return operatingUrl;
    }

    public boolean isSettle() {
        return settle;
    }

    public String getSettleUrl() {
        return settleUrl;
    }
}
