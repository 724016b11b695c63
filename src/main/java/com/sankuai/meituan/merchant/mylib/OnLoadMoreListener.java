package com.sankuai.meituan.merchant.mylib;

/**
 * Told by PullAndLoadListView when the list is pulled up past its last row. The list stays in
 * its loading state until onLoadMoreComplete is called.
 */
public interface OnLoadMoreListener {
    public void onLoadMore();
}
