/*
 * Holds a single int availability value; @Keep keeps the class and field from being removed during
 * shrinking.
 */
package com.sankuai.merchant.user.data;

import android.support.annotation.Keep;

@Keep
public class SettleAvailableCity {

    private int available;

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }
}
