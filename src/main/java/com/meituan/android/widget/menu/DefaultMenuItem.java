package com.meituan.android.widget.menu;

/**
 * @description: 默认的menuitem实现类
 */
public class DefaultMenuItem implements MenuItemMarker {
}
