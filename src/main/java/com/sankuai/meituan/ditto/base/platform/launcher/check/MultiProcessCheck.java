/*
 * A type annotation kept at runtime that holds an array of process names; its comment asks for
 * each added process to be listed.
 */
package com.sankuai.meituan.ditto.base.platform.launcher.check;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 对进程类名进行白名单检查，有利于对组件快速定位
 * 如果添加多进程，那么需要在此处添加对应的进程名
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MultiProcessCheck {
	String[] value();
}
