package com.sankuai.merchant.digitaldish.rectification.widget;

/**
 * 包含校验的接口组件
 */
public interface Validatable<T> {
    /**
     * 是否合法
     */
    boolean isValid();

    /**
     * 获取值
     */
    Object getValue();
}
