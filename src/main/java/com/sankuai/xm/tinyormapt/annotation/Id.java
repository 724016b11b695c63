package com.sankuai.xm.tinyormapt.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 主键表达式注解类
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Id {

    /**
     * 是否自增
     * 默认为false
     */
    boolean autoincrement() default false;

    /**
     * 是否支持多键
     * 默认为false
     */
    boolean multikey() default false;

}
