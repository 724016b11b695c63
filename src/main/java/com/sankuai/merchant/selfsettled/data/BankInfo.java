package com.sankuai.merchant.selfsettled.data;

import android.support.annotation.Keep;

/**
 * A bank the settlement account can be opened at: its id and name.
 */
@Keep
public class BankInfo {
    private int bankId;
    private String name;

    public int getBankId() {
        return bankId;
    }

    public String getName() {
        return name;
    }
}
