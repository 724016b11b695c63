package com.sankuai.merchant.business.datacenter.data;

import android.support.annotation.Keep;

import java.util.List;

/**
 * The overview of one quota: its value, its change against the last period (ring), the two
 * related figures beside it and its history for the chart.
 */
@Keep
public class BusinessDetailDataOverview {
    private double value;
    private double ring;
    private double relatedDataA;
    private double relatedDataB;
    private List<History> history;

    public double getValue() {
        return value;
    }

    public double getRing() {
        return ring;
    }

    public double getRelatedDataA() {
        return relatedDataA;
    }

    public double getRelatedDataB() {
        return relatedDataB;
    }

    public List<History> getHistory() {
        return history;
    }
}
