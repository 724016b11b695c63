package com.dianping.starman2;

/**
 * Error codes of starman's network calls: the code an exception maps to, and whether a code is
 * logged as an error (a cancel is not).
 */
public class a {

    public static int b(Exception exception) {
        return NetworkErrorCodes.toErrorCode(exception);
    }

    public static boolean c(int code) {
        return !NetworkErrorCodes.isCancelCode(code);
    }
}
