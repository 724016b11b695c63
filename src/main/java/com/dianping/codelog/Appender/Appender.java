package com.dianping.codelog.Appender;

/**
 * Where code log lines go: info and error lines, each with its level tag, category and message.
 */
public interface Appender {
    void i(String level, String category, String msg);

    void e(String level, String category, String msg);

    void open();
}
