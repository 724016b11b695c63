package com.sankuai.meituan.merchant.mylib;

/**
 * After onRefresh, isRefreshing stays true until the list's onRefreshComplete is called.
 */
public interface OnRefreshListener {
    /**
     * Method called when the list should be refreshed.
     * <p/>
     * <p>
     * A method will be called when the list is being instructed to refresh its
     * content or when the header is being pulled to the refresh state.
     * </p>
     */
    public void onRefresh();
}
