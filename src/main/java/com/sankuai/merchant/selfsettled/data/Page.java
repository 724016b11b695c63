package com.sankuai.merchant.selfsettled.data;

import android.support.annotation.Keep;

/**
 * The paging of a list of stores to claim: where the page starts, its size and the total.
 */
@Keep
public class Page {
    private int offset;
    private int limit;
    private int total;
}
