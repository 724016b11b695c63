/*
 * Base RecyclerView adapter that holds the rows from setList and adds header and footer entries
 * from the inherited headerFooterObserver in getItemCount.
 */
package com.sankuai.meituan.page;

import com.handmark.pulltorefresh.library.view.RecyclerViewCompat;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerPageAdapter<T> extends RecyclerViewCompat.Adapter2 {
    protected List<T> items;

    private static int sDefaultFlag;
    private static int sInitialCapacity = 100;
    private static int sMaxCapacity = 200;

    /**
     * 设置Adapter的数据源
     * @param list 该Adapter所对应的数据列表
     */
    public void setList(List<T> list) {
        if (list == null) {
            items = null;
        } else if (items != null && items != list) {
            items.clear();
            items.addAll(list);
        } else {
            items = new ArrayList<T>(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return items;
    }

    @Override
    public final int getItemCount() {
        // For example, 10 rows, 1 header and 2 footers give 13; without an observer only the rows
        // are counted.
        return getDataCount() +
                (headerFooterObserver != null ? headerFooterObserver.getHeaders().count() : 0) +
                (headerFooterObserver != null ? headerFooterObserver.getFooters().count() : 0);
    }

    /**
     * 获取数据列表中的数据总数
     * @return 获取数据列表中的数据总数
     */
    public int getDataCount() {
        return items != null ? items.size() : 0;
    }

}
