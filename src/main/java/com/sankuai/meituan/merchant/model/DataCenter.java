package com.sankuai.meituan.merchant.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The data center's business figures: the totals of the period (views, coupons sold and
 * consumed) and the same per day, and whether the business news entry shows.
 */
public class DataCenter {
    private Data totalData;
    private List<Data> dateData;
    private boolean showBiznews;

    public Data getTotalData() {
        return totalData;
    }

    /** Never null: the days of the period, oldest first. */
    public List<Data> getDateData() {
        return dateData == null ? new ArrayList<Data>() : dateData;
    }

    public boolean isShowBiznews() {
        return showBiznews;
    }

    /** The figures of one day ("yyyyMMdd") or of the whole period. */
    public static class Data {
        private String date;
        private int dealCount;
        private long pv;
        private long sales;
        private long consumption;

        public String getDate() {
            return date;
        }

        public int getDealCount() {
            return dealCount;
        }

        public long getPv() {
            return pv;
        }

        public long getSales() {
            return sales;
        }

        public long getConsumption() {
            return consumption;
        }
    }
}
