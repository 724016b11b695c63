package com.sankuai.meituan.page;

import android.support.v4.content.Loader;

/**
 * 列表页网络请求回调接口，可选接口，如果提供了该接口，则需要实现下面的几个方法来处理数据绑定
 * @param <D> 请求数据类型
 */

public interface PageLoadListener<D> {
    /**
     * 完成数据加载，将数据交给 PageLoadListener以进行下一步转换
     * @param loader 加载数据的loader引用
     * @param data 原始数据
     */
    void onLoadFinished(Loader<D> loader, D data);

    /**
     * 更新 ListView的Adapter
     * @param adapter Adapter的一个实例
     */
    void resetListAdapter(ListPageAdapter adapter);

    /**
     * 更新 RecyclerView的Adapter2
     * @param adapter Adapter2的一个实例
     */
    void resetRecyclerViewAdapter(RecyclerPageAdapter adapter);
}
