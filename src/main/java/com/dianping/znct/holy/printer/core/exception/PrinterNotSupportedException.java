/*
 * Unchecked exception for a printer that does not support a request; it carries only a message.
 */
package com.dianping.znct.holy.printer.core.exception;

import com.meituan.android.paladin.b;

/**
 * 打印机不支持
 */
public class PrinterNotSupportedException extends RuntimeException {
    static {
        b.a("5f3df22cb59c988d9ea8b0bc92a7cbe7");
    }

    public PrinterNotSupportedException(String s) {
        super(s);
    }
}
