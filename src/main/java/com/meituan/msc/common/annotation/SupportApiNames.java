package com.meituan.msc.common.annotation;

import android.support.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 声明支持的 api 列表
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Keep
public @interface SupportApiNames {
}
