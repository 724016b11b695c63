/*
 * Supplies the list of UiItem entries that belong to a given UiTest.
 */
package com.meituan.android.uitool.biz.uitest.base;

import com.meituan.android.uitool.biz.uitest.base.item.UiItem;

import java.util.List;

public interface ItemProvider {
    List<UiItem> getItems(UiTest test);
}
