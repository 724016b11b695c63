/*
 * A contract with no logic: an implementer reports the sizes of a list's three sections plus a
 * single view type.
 */
package com.sankuai.merchant.home.newmodule.adapter;

/**
 * ListSizeProvider
 * 1,获取headerCount列表头可以配置类型和数量，
 * 2,获取功能列表的数量
 * 3,获取列表尾的数量
 * 4,获取ViewType的类型
 */
public interface ListSizeProvider {
    int getHeaderCount();

    int getItemCount();

    int getFooterCount();

    int getViewType();
}
