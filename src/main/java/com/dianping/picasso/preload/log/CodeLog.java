/*
 * Error and info logging keyed by class and method, plus a raw print by class name.
 */
package com.dianping.picasso.preload.log;

public interface CodeLog {

    void e(Class clazz, String method);

    void e(Class clazz, String method, String msg);

    void i(Class clazz, String method);

    void i(Class clazz, String method, String msg);

    void print(String clazz, String msg);
}
