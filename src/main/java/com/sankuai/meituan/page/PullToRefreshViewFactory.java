package com.sankuai.meituan.page;

import android.view.View;

/**
 * 列表页下拉刷新View的创建接口
 */

public interface PullToRefreshViewFactory {
    /**
     * 创建下拉刷新的View
     * @return 下拉刷新的View
     */
    View createPullToRefreshListView();
}
