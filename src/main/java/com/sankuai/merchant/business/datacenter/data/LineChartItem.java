package com.sankuai.merchant.business.datacenter.data;

import android.support.annotation.Keep;

import java.util.List;

/**
 * One chart of a multi-style line chart block: its title, the points drawn, how many decimal
 * places the values show (point), whether they show as percentages, and the chart style (2 draws
 * the mt/dp double line).
 */
@Keep
public class LineChartItem {
    private String title;
    private int point;
    private boolean showPercent;
    private int styleType;
    private List<History> histories;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public boolean isShowPercent() {
        return showPercent;
    }

    public void setShowPercent(boolean showPercent) {
        this.showPercent = showPercent;
    }

    public int getStyleType() {
        return styleType;
    }

    public void setStyleType(int styleType) {
        this.styleType = styleType;
    }

    public List<History> getHistories() {
        return histories;
    }

    public void setHistories(List<History> histories) {
        this.histories = histories;
    }
}
