package com.sankuai.merchant.food.datacenter.data;

import android.support.annotation.Keep;

/**
 * A figure of the business overview: its name, value (shown with point decimals), the detail
 * page type it opens, and the optional text of its explanation link.
 */
@Keep
public class MiddleSection {
    private String name;
    private double value;
    private int point;
    private int type;
    private String maitonDesc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMaitonDesc() {
        return maitonDesc;
    }

    public void setMaitonDesc(String maitonDesc) {
        this.maitonDesc = maitonDesc;
    }
}
