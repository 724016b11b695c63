package com.sankuai.merchant.aspectj;

/**
 * The caught-exception reporter under the name the screens import: the one
 * {@link com.sankuai.aspectj.ExceptionReporter}.
 */
public class ExceptionReporter extends com.sankuai.aspectj.ExceptionReporter {
    private static final ExceptionReporter INSTANCE = new ExceptionReporter();

    public static ExceptionReporter getInstance() {
        return INSTANCE;
    }
}
