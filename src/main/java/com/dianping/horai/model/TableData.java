/*
 * Plain value holder for one table type's queue statistics: counts of tables and people picked,
 * seated, skipped and cancelled, their rates as ints, and an average wait time kept as
 * preformatted text.
 */
package com.dianping.horai.model;

public class TableData {

    public String tableName;
    public int pickTableCount;
    public int dinnerTableCount;
    public int dinnerRate;
    public int skipTableCount;
    public int skipRate;
    public String averangeWaitTime;
    public int peopleCount;
    public int dinnerPeopleCount;
    public int skipPeopleCount;
    public int cancelTableCount;
    public int cancelRate;
    public int cancelPeopleCount;


    /**
     * All thirteen values are positional and eleven of them are int, so swapping two counts or
     * rates compiles without error; nothing here derives the rates from the counts, they are
     * stored exactly as passed.
     */
    public TableData(String tableName, int pickTableCount, int dinnerTableCount, int dinnerRate, int skipTableCount, int skipRate, String averangeWaitTime, int peopleCount, int dinnerPeopleCount, int skipPeopleCount, int cancelTableCount, int cancelRate, int cancelPeopleCount) {
        this.tableName = tableName;
        this.pickTableCount = pickTableCount;
        this.dinnerTableCount = dinnerTableCount;
        this.dinnerRate = dinnerRate;
        this.skipTableCount = skipTableCount;
        this.skipRate = skipRate;
        this.averangeWaitTime = averangeWaitTime;
        this.peopleCount = peopleCount;
        this.dinnerPeopleCount = dinnerPeopleCount;
        this.skipPeopleCount = skipPeopleCount;
        this.cancelTableCount = cancelTableCount;
        this.cancelRate = cancelRate;
        this.cancelPeopleCount = cancelPeopleCount;
    }

}
