/*
 * Tells whether the current page may be exited by a click.
 */
package com.meituan.android.paybase.common.utils;

/**
 * Description: 检查当前页面是否可以点击退出
 */
public interface ClickExitGuard {

    boolean canClickExit();
}
