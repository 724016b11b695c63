package com.dianping.horai.model;

/**
 * One limit on how many numbers may be taken online: the period it covers (type 1 morning, 2
 * afternoon, or the whole day for a single entry), its start and end time, and the stock of
 * numbers for it.
 */
public class NumberLimitDetail {

    public int type;
    public int stock;
    public String startTime;
    public String endTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
