package com.meituan.android.widget.menu;

/**
 * 标记接口
 */
public interface MenuItemMarker {
}
