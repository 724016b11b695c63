package com.sankuai.xm.tinyormapt.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 索引表达式注解类
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD})
public @interface Index {

    /**
     * 索引名称
     */
    String name();

    /**
     * 是否为唯一性索引
     */
    boolean unique() default false;

    /**
     * 索引内容
     */
    String value();

}
