/*
 * Plain holder with public fields for one printout: date, title, print time, shop name and
 * TableData rows.
 */
package com.dianping.horai.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 小票内容
 */
public class TodayData {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String date;
    public String printTitle;
    public String printTime;
    public String shopName;
    public List<TableData> tableDataList;

}
