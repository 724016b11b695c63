package com.meituan.android.yoda.config.verify;

/**
 * A business's handler for a verification page that stays open longer than the business allows;
 * it is handed to the page with its other listeners.
 */
public interface BusinessVerifyTimeoutHandler {
}
