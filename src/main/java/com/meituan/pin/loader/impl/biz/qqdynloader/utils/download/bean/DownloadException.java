/*
 * Checked exception carrying a numeric code and message, with an optional cause kept in its own
 * field.
 */
package com.meituan.pin.loader.impl.biz.qqdynloader.utils.download.bean;

import android.support.annotation.Nullable;

public class DownloadException extends Exception {
    public int code;
    public String msg;
    public Throwable cause;

    public DownloadException(int code, String msg) {
        this.code = code;
        this.msg = msg;
        this.cause = null;
    }

    public DownloadException(int code, String msg, Throwable cause) {
        this.code = code;
        this.msg = msg;
        this.cause = cause;
    }

    /**
     * Builds text such as "code=3 msg=timeout cause=", where the cause part is empty when no cause
     * was given.
     */
    @Override
    @Nullable
    public String getMessage() {
        return "code=" + code + " msg=" + msg + " cause=" + getCauseMessage();
    }

    private String getCauseMessage() {
        return cause != null ? cause.getMessage() : "";
    }
}
