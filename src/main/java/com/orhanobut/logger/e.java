package com.orhanobut.logger;

import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;

import unnamed.LogWrapper;
import unnamed.Logger10;

/**
 * The printer behind the static facades d and unnamed.Logger22: formats the message, adds the
 * throwable's stack trace and the calling thread when the settings ask for it, and hands each
 * line to the settings' adapter under the tag given to init.
 */
public class e implements f, LogWrapper {

    private static final String DEFAULT_TAG = "PRETTYLOGGER";
    /**
     * logcat cuts entries longer than about 4000 bytes, so longer messages go out in pieces.
     */
    private static final int CHUNK_SIZE = 4000;

    private String tag = DEFAULT_TAG;
    private final b settings = new b();

    @Override
    public b a(String tag) {
        if (tag == null) {
            throw new NullPointerException("tag may not be null");
        }
        if (tag.trim().length() == 0) {
            throw new IllegalStateException("tag may not be empty");
        }
        this.tag = tag;
        return settings;
    }

    @Override
    public b init(String tag) {
        return a(tag);
    }

    @Override
    public void a(Object object) {
        String message;
        if (object == null) {
            message = "null";
        } else if (object.getClass().isArray()) {
            message = Arrays.deepToString(new Object[]{object});
            message = message.substring(1, message.length() - 1);
        } else {
            message = object.toString();
        }
        log(Log.DEBUG, null, message);
    }

    @Override
    public void logObject(Object arg) {
        a(arg);
    }

    @Override
    public void a(String message, Object... args) {
        log(Log.DEBUG, null, message, args);
    }

    @Override
    public void logDebug(String message, Object... args) {
        a(message, args);
    }

    @Override
    public void a(Throwable throwable, String message, Object... args) {
        log(Log.ERROR, throwable, message, args);
    }

    @Override
    public void logThrowable(Throwable throwable, String message, Object... args) {
        a(throwable, message, args);
    }

    @Override
    public void b(String message, Object... args) {
        log(Log.VERBOSE, null, message, args);
    }

    @Override
    public void logVerbose(String message, Object... args) {
        b(message, args);
    }

    @Override
    public void c(String message, Object... args) {
        log(Log.ERROR, null, message, args);
    }

    @Override
    public void logError(String message, Object... args) {
        c(message, args);
    }

    @Override
    public void logWarn(String message, Object... args) {
        log(Log.WARN, null, message, args);
    }

    @Override
    public void logInfo(String message, Object... args) {
        log(Log.INFO, null, message, args);
    }

    private synchronized void log(int priority, Throwable throwable, String msg, Object... args) {
        if (settings.b() == LogLevel.NONE) {
            return;
        }
        String message = args == null || args.length == 0 ? msg : String.format(msg, args);
        if (throwable != null) {
            message = message != null ? message + " : " + Log.getStackTraceString(throwable)
                    : Log.getStackTraceString(throwable);
        }
        if (TextUtils.isEmpty(message)) {
            message = "Empty/NULL log message";
        }
        if (settings.e()) {
            print(priority, "Thread: " + Thread.currentThread().getName());
        }
        for (int i = 0; i < message.length(); i += CHUNK_SIZE) {
            print(priority, message.substring(i, Math.min(message.length(), i + CHUNK_SIZE)));
        }
    }

    private void print(int priority, String chunk) {
        Logger10 adapter = settings.a();
        switch (priority) {
            case Log.ERROR:
                adapter.e(tag, chunk);
                break;
            case Log.INFO:
                adapter.i(tag, chunk);
                break;
            case Log.VERBOSE:
                adapter.v(tag, chunk);
                break;
            case Log.WARN:
                adapter.w(tag, chunk);
                break;
            case Log.ASSERT:
                adapter.wtf(tag, chunk);
                break;
            case Log.DEBUG:
            default:
                adapter.d(tag, chunk);
                break;
        }
    }
}
