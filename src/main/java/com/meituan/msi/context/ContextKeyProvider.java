package com.meituan.msi.context;

/**
 * 页面key抽象。
 */
public interface ContextKeyProvider {

    /**
     * 容器context标识
     */
    String getContextKey();
}
