package com.sankuai.meituan.merchant.mylib;

/**
 * Told by PlatformTabWidget which tab was picked: 0 the left one, 1 the right one.
 */
public interface PlatformTabListener {
    public void onTabSelected(int index);
}
