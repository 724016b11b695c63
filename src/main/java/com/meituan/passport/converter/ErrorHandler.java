/*
 * Maps a Throwable to the one to report; DEFAULT returns its input unchanged.
 */
package com.meituan.passport.converter;

public interface ErrorHandler {
    ErrorHandler DEFAULT = new ErrorHandler() {
        @Override
        public Throwable handleError(Throwable e) {
            return e;
        }
    };

    Throwable handleError(Throwable e);
}
