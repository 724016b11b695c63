/*
 * Marks a method or constructor for tracing and carries its settings: a custom name, regex
 * patterns for return values that count as expected or as failures, a timeout threshold, whether
 * it is a head point, a report strategy and a trace kind. With CLASS retention it is kept in class
 * files but cannot be read by runtime reflection.
 */
package com.sankuai.xm.base.trace.annotation;

import com.sankuai.xm.base.trace.TraceType;

import com.sankuai.xm.base.trace.ReportStrategy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解可以放在Method或者Constructor上；
 */
@Inherited
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@Retention(RetentionPolicy.CLASS)
public @interface Trace {
    /**
     * 该方法自定义的Name;
     *
     * @return 返回自定义的方法名；
     */
    String name() default "";

    /**
     * 配置期望方法返回值的正则字符串;
     *
     * @return 不告警的返回正则字符串;
     */
    String[] expected() default {};

    /**
     * 配置不期望方法返回值的正则字符串;
     *
     * @return 告警的返回正则字符串;
     */
    String[] failures() default {};

    /**
     * 超时阈值;
     *
     * @return 超时阈值，默认300000;
     */
    long timeout() default 300000L;

    /**
     * 是否是头部埋点;
     *
     * @return true说明是头部，false说明不是，默认是true;
     */
    boolean pacesetter() default true;

    /**
     * 保存策略;
     *
     * @return 返回保存策略;
     */
    ReportStrategy strategy() default ReportStrategy.NORMAL;

    // Trace kind for this point; leaving it out gives TraceType.normal.
    TraceType type() default TraceType.normal;
}
