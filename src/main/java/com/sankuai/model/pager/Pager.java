package com.sankuai.model.pager;

/**
 * 分页数据抽象接口
 *
 * @param <D> 每条数据的类型
 */
public interface Pager<D> {

    /**
     * 返回数据列表的长度
     *
     * @return Data size
     */
    int getCount();

    /**
     * Use the returned Pager; nothing here says whether this instance is changed by the merge.
     */
    Pager<D> merge(Pager<D> pager);

}
