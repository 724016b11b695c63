package com.meituan.android.common.weaver.impl;

/**
 * The running page-load monitor as the inner code reaches it; {@link Inner#shell} is null until
 * the monitor is set up.
 */
public interface IShell {
}
