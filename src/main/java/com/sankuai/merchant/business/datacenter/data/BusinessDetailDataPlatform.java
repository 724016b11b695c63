package com.sankuai.merchant.business.datacenter.data;

import android.support.annotation.Keep;

import java.util.List;

/** A quota split by platform (mt and dp): the totals and one entry a detail row. */
@Keep
public class BusinessDetailDataPlatform {
    private Summary summary;
    private List<DetailInfo> detail;

    public Summary getSummary() {
        return summary;
    }

    public List<DetailInfo> getDetail() {
        return detail;
    }
}
