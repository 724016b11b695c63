package com.sankuai.meituan.page;

/**
 * 列表页下拉刷新监听接口
 */

public interface PullToRefreshListener {
    /**
     * 触发下拉刷新
     */
    void onPullToRefresh();
}
