/*
 * Callback asked to load a given page number of further data.
 */
package com.dianping.merchant.trade.iterface;

public interface PageLoader {
    void loadNextData(int nextPageNum);
}
