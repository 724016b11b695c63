/*
 * Asks for the data of a given page number to be loaded.
 */
package com.dianping.merchant.t.iterface;

public interface DataPageLoader {
    void loadNextData(int page);
}
