package com.dianping.picasso.preload.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Turns an exception into text for the preload log.
 */
public class ExceptionUtils {

    /** The throwable's stack trace as text, or "" for null. */
    public static String throwable2string(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        PrintWriter printer = new PrintWriter(writer);
        e.printStackTrace(printer);
        printer.flush();
        return writer.toString();
    }
}
