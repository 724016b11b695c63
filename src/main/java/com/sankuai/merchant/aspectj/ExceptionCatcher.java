package com.sankuai.merchant.aspectj;

/**
 * Where the screens that name it hand a caught exception: logged and reported as an exception
 * monitor event, like every other caught exception.
 */
public class ExceptionCatcher {
    private static final ExceptionCatcher INSTANCE = new ExceptionCatcher();

    public static ExceptionCatcher getInstance() {
        return INSTANCE;
    }

    public void onException(Throwable throwable) {
        ExceptionReporter.getInstance().report(throwable);
    }
}
