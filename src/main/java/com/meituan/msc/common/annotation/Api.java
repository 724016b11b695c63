/*
 * Source-retention annotation listing API names for a type; the compiler discards it, so
 * reflection cannot read it at runtime.
 */
package com.meituan.msc.common.annotation;

import android.support.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于标记Api类所对应的Api名称
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
@Keep
public @interface Api {

    String[] value();
}
