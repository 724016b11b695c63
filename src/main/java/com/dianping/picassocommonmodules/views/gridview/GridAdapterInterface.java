/*
 * Sets out what a grid view's adapter must provide: item lookups keyed by a flat position that
 * index paths convert into, model updates driven by a PicassoController, and a click callback.
 */
package com.dianping.picassocommonmodules.views.gridview;

import com.dianping.picasso.model.IndexPathModel;
import com.dianping.picassocontroller.vc.PicassoController;

/**
 * 滑动列表适配器接口
 */

public interface GridAdapterInterface {

    // 整个滑动列表中item的数量
    int getTotalItemCount();

    // 通过indexPath获取某个item的位置
    int indexPathToPosition(IndexPathModel indexPath);

    // 获取某个item的相关信息
    PicassoGridViewAdapter.ItemInfo getItemInfo(int position);

    // 判断某个位置的item是否是普通item
    boolean isNormalItem(int position);

    // 更新GridViewModel的方法
    void updateModel(PicassoController hostParent, GridViewModel newModel, GridViewModel oldModel);

    void updateModelWithoutNotify(PicassoController hostParent, GridViewModel newModel, GridViewModel oldModel);

    // 设置滑动列表中item点击的回调
    void setItemClickListener(ItemClickListener itemClickListener);

    /**
     * Reports clicks as section and row indexes rather than the flat position the other methods
     * use.
     */
    interface ItemClickListener {
        void onItemClick(int sectionIndex, int rowIndex);
    }
}
