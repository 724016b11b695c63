/*
 * Pairs a nullable Integer table number with a string value; both are set at construction and can
 * be replaced through setters, with no checks on either.
 */
package com.dianping.horai.model;

public class SkipDelayTable {
    private Integer tableNum;
    private String tableValue;

    public SkipDelayTable(Integer tableNum, String tableValue) {
        this.tableNum = tableNum;
        this.tableValue = tableValue;
    }

    public Integer getTableNum() {
        return tableNum;
    }

    public void setTableNum(Integer tableNum) {
        this.tableNum = tableNum;
    }

    public String getTableValue() {
        return tableValue;
    }

    public void setTableValue(String tableValue) {
        this.tableValue = tableValue;
    }
}
