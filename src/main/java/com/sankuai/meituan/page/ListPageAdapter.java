/*
 * Base ListView adapter that keeps its own copy of the rows given to setList; getCount reports
 * zero while no list is set.
 */
package com.sankuai.meituan.page;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ListPageAdapter<T> extends BaseAdapter {

    protected List<T> items;

    /**
     * 设置Adapter的数据源
     * @param list 适配器数据
     */
    public void setList(List<T> list) {
        if (list == null) {
            items = null;
        } else {
            // Copying keeps later edits to the caller's list out of the adapter until setList is
            // called again.
            items = new ArrayList<T>(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }
}
