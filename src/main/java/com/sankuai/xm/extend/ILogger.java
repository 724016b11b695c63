/*
 * Logging contract with verbose, debug, info, warn and error levels, each taking an arbitrary tag
 * object, a message and variable arguments.
 */
package com.sankuai.xm.extend;

public interface ILogger {

    void v(final Object tag, final String msg, final Object... args);

    void d(final Object tag, final String msg, final Object... args);

    void i(final Object tag, final String msg, final Object... args);

    void w(final Object tag, final String msg, final Object... args);

    void e(final Object tag, final String msg, final Object... args);

    /**
     * These error overloads also accept a Throwable, either alone or with a message and arguments.
     */
    void e(final Object tag, final Throwable t);

    void e(final Object tag, final Throwable t, final String msg, final Object... args);

}
