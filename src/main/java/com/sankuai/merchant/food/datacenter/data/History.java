package com.sankuai.merchant.food.datacenter.data;

import com.sankuai.merchant.platform.base.net.base.NoProGuard;

/**
 * One point of a series. It holds mtY, dpY and y values, a ring ratio, a short date label for
 * display and a detailed date string.
 */
@NoProGuard
public class History {
    private Number mtY;
    private Number dpY;
    /**
     * ring is a primitive, so it defaults to 0.0, while the Number fields stay null when absent.
     */
    private double ring;
    private Number y;
    //显示日期
    private String displayX;
    //详细日期
    private String detailX;

    public Number getMtY() {
        return mtY;
    }

    public void setMtY(Number mtY) {
        this.mtY = mtY;
    }

    public Number getDpY() {
        return dpY;
    }

    public void setDpY(Number dpY) {
        this.dpY = dpY;
    }

    public Number getY() {
        return y;
    }

    public void setY(Number y) {
        this.y = y;
    }

    public String getDisplayX() {
        return displayX;
    }

    public void setDisplayX(String displayX) {
        this.displayX = displayX;
    }

    public String getDetailX() {
        return detailX;
    }

    public void setDetailX(String detailX) {
        this.detailX = detailX;
    }

    public double getRing() {
        return ring;
    }

    public void setRing(double ring) {
        this.ring = ring;
    }
}
