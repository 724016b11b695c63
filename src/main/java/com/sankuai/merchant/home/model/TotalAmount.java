package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * The operating card's amounts: one key and value each (collected, consumed), and the tip shown when there are none.
 */
@Keep
public class TotalAmount implements Serializable {
    private List<Data> datas;
    private String tipsWithoutData;

    public List<Data> getDatas() {
        return datas;
    }

    public String getTipsWithoutData() {
        return tipsWithoutData;
    }

    @Keep
    public static class Data implements Serializable {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
