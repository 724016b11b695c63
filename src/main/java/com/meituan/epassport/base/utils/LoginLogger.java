package com.meituan.epassport.base.utils;

import unnamed.EPassportLogger;

/**
 * The login log of the passport screens (see EPassportLogger); type 1 is the account login, 2 the
 * mobile login.
 */
public class LoginLogger {

    public static void logLoginStart(int type) {
        EPassportLogger.logLoginStart(type);
    }

    public static void logLoginSuccess(int type) {
        EPassportLogger.logLoginSuccess(type);
    }

    public static void logLoginFailure(int type, Throwable throwable) {
        EPassportLogger.logLoginFailure(type, throwable);
    }

    public static void logSendSmsSuccess() {
        EPassportLogger.logSendSmsSuccess();
    }

    public static void logSendSmsFailure(Throwable throwable) {
        EPassportLogger.logSendSmsFailure(throwable);
    }

    public static void logError(String message, Throwable throwable) {
        EPassportLogger.logError(message, throwable);
    }

    public static void logPair(String key, String value) {
        EPassportLogger.logInfo(key, value);
    }
}
