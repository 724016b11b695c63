package com.sankuai.xm.tinyormapt.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段表达式注解类
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Property {

    /**
     * 字段名称
     */
    String name() default "";

    /**
     * 是否废弃
     */
    boolean deprecated() default false;

}
