/*
 * Supplies StickyItem entries keyed by Integer through a single getter.
 */
package com.meituan.msc.mmpviews.list.sticky;

import java.util.Map;

/**
 * 粘性头部数据提供者
 */
public interface StickyHeaderProvider {
    Map<Integer, StickyHeaderHelper.StickyItem> getStickyItems();
}
