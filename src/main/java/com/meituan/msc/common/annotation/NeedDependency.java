/*
 * Runtime-retained type annotation listing the classes or interfaces a type depends on, readable
 * through reflection.
 */
package com.meituan.msc.common.annotation;

import android.support.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记MSC的某些类对某些类/接口有依赖。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Keep
public @interface NeedDependency {
    Class<?>[] value();
}
