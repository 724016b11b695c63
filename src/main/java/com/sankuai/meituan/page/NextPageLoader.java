package com.sankuai.meituan.page;

/**
 * 列表页加载下一页的接口
 */

public interface NextPageLoader {
    /**
     * 触发下一页加载
     */
    void loadNextPage();
}
