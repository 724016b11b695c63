package com.sankuai.merchant.aspectj;

/**
 * Where the screens that name it hand a caught exception: logged and reported as an exception
 * monitor event, like every other caught exception.
 */
public class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void report(Throwable throwable) {
        ExceptionReporter.getInstance().report(throwable);
    }
}
