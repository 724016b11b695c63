/*
 * Holds one named flow row with percentage, mtPercentage, dpPercentage and totalValue stored as
 * Number. The fields are read back as int.
 */
package com.sankuai.merchant.food.datacenter.data;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

@NoProGuard
public class FlowItemInfo {

    private Number dpPercentage;

    private Number mtPercentage;

    private String name;

    private Number percentage;

    private Number totalValue;

    /**
     * Each int getter calls intValue, so fractional parts are truncated (12.7 becomes 12), and a
     * field that was never set throws NullPointerException.
     */
    public int getDpPercentage() {
        return dpPercentage.intValue();
    }

    public void setDpPercentage(Number dpPercentage) {
        this.dpPercentage = dpPercentage;
    }

    public int getMtPercentage() {
        return mtPercentage.intValue();
    }

    public void setMtPercentage(Number mtPercentage) {
        this.mtPercentage = mtPercentage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPercentage() {
        return percentage.intValue();
    }

    public void setPercentage(Number percentage) {
        this.percentage = percentage;
    }

    public int getTotalValue() {
        return totalValue.intValue();
    }

    public void setTotalValue(Number totalValue) {
        this.totalValue = totalValue;
    }
}
