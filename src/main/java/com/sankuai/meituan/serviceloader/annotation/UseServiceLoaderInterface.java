/*
 * Memberless marker for types with source retention; like ServiceLoaderInterface, it is absent
 * from class files and at runtime.
 */
package com.sankuai.meituan.serviceloader.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE) //源码中生效，后续注解处理器可以访问到
@Target(ElementType.TYPE)//作用于类
public @interface UseServiceLoaderInterface {
}
