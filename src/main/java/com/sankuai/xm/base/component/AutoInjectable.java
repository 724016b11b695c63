/*
 * Declares one hook through which an implementer receives a CompContext.
 */
package com.sankuai.xm.base.component;

/**
 * 基类，支持自动注入CompContext
 *
 */
public interface AutoInjectable {
    void autoInject(CompContext context);
}
