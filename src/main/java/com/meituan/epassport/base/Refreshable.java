/*
 * Has a single no-argument refresh method, and each implementer decides what that reloads.
 */
package com.meituan.epassport.base;

/**
 * 标记之后可以刷新的接口
 */
public interface Refreshable {
    void refresh();
}
