package com.sankuai.merchant.selfsettled.data;

import android.support.annotation.Keep;

/**
 * One cooperation intention the merchant can pick: its id and name.
 */
@Keep
public class IntentionInfo {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
