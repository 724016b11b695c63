/*
 * Retained at runtime and allowed only on types, so reflection can read the style name while the
 * program runs.
 */
package com.meituan.peacock;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注类在样式JSON中对应的名称
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface PckName {
    String name();
}
