/*
 * Declares five log levels, each taking a target object, a format string and variadic values. The
 * error level adds two overloads that accept a Throwable, one of them without a format.
 */
package com.sankuai.xm.base.service;

/**
 * 整体sdk日志输入接口
 *
 */
public interface ILogger {

    void v(Object target, String format, Object... vals);

    void d(Object target, String format, Object... vals);

    void i(Object target, String format, Object... vals);

    void w(Object target, String format, Object... vals);

    void e(Object target, String format, Object... vals);

    void e(Object target, Throwable e, String format, Object... vals);

    void e(Object target, Throwable e);

}
