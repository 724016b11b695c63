/*
 * Error contract that gives an error number and a severity level, with ErrLevel naming the levels
 * 1 to 4.
 */
package com.meituan.msi.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IError {

    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrLevel {
        /**
         * Ordered by severity from IGNORABLE at 1 up to FATAL at 4; the source-only retention
         * leaves only the int constants at runtime.
         */
        public static final int FATAL = 4;
        public static final int GENERAL = 2;
        public static final int IGNORABLE = 1;
        public static final int SERIOUS = 3;
    }

    int getErrno();

    int getErrorLevel();
}
