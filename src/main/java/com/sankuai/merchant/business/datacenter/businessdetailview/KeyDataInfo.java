package com.sankuai.merchant.business.datacenter.businessdetailview;

import android.support.annotation.Keep;

import java.util.List;

/** The key data block of an analysis page: its title and its figures, laid out in rows. */
@Keep
public class KeyDataInfo {
    private String title;
    private List<KeyDataItemInfo> keyDataItemInfoList;

    public String getTitle() {
        return title;
    }

    public List<KeyDataItemInfo> getKeyDataItemInfoList() {
        return keyDataItemInfoList;
    }
}
