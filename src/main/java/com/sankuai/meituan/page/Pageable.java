/*
 * Reports how many pages something has.
 */
package com.sankuai.meituan.page;

public interface Pageable {

    int getPageCount();
}
