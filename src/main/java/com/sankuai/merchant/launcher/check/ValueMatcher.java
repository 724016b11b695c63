/*
 * Decides whether a value passes a check; CheckRuleBuilder may pass it null.
 */
package com.sankuai.merchant.launcher.check;

/**
 * 字段值对比器
 */
public interface ValueMatcher<T> {
    boolean matches(T item);
}
