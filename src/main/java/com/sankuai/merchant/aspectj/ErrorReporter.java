package com.sankuai.merchant.aspectj;

/**
 * Where the screens that name it hand a caught exception: logged and reported as an exception
 * monitor event, like every other caught exception.
 */
public class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(Throwable throwable) {
        ExceptionReporter.getInstance().report(throwable);
    }
}
