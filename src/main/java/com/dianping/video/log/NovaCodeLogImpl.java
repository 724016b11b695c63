package com.dianping.video.log;

import com.dianping.codelog.NovaCodeLog;
import com.meituan.android.paladin.a;

import unnamed.CodeLogger;

/**
 * Bridges CodeLogger and the video module's CodeLog to NovaCodeLog. The method letters differ
 * between them: e goes to a or b, and i goes to e or f, so keep this mapping when editing. A
 * CodeLog tag is passed on as NovaCodeLog's path.
 */
public class NovaCodeLogImpl implements CodeLogger, CodeLog {
    static {
        a.c(1500638227445984475L);
    }

    @Override
    public void e(Class selfClass, String message) {
        NovaCodeLog.a(selfClass, message);
    }

    @Override
    public void i(Class selfClass, String message) {
        NovaCodeLog.e(selfClass, message);
    }

    @Override
    public void e(Class selfClass, String message, String path) {
        NovaCodeLog.b(selfClass, message, path);
    }

    @Override
    public void i(Class selfClass, String message, String path) {
        NovaCodeLog.f(selfClass, message, path);
    }

    /**
     * Writes to standard output only, not to NovaCodeLog.
     */
    @Override
    public void print(String message, String path) {
        System.out.println(message + " " + path);
    }

    @Override
    public void logInfo(Class clazz, String msg) {
        i(clazz, msg);
    }

    @Override
    public void logInfo(Class clazz, String tag, String msg) {
        i(clazz, msg, tag);
    }

    @Override
    public void logInfo(String tag, String msg) {
        i(NovaCodeLogImpl.class, msg, tag);
    }

    @Override
    public void logError(Class clazz, String msg) {
        e(clazz, msg);
    }

    @Override
    public void logError(Class clazz, String tag, String msg) {
        e(clazz, msg, tag);
    }
}
