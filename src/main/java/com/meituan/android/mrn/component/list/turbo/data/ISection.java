/*
 * Read-only view of one section: how many items it holds and the item at a given position.
 */
package com.meituan.android.mrn.component.list.turbo.data;

/**
 * Section 的抽象接口
 */
public interface ISection<T> {

    T getItemByIndex(int index);

    int getItemCount();
}
