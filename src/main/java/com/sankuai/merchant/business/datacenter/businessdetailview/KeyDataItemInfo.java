package com.sankuai.merchant.business.datacenter.businessdetailview;

import android.support.annotation.Keep;

/** One figure of the key data block: its id (reported on taps), name, shown value and tip. */
@Keep
public class KeyDataItemInfo {
    private String itemId;
    private String itemName;
    private String itemValue;
    private String itemTip;

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemValue() {
        return itemValue;
    }

    public String getItemTip() {
        return itemTip;
    }
}
