/*
 * Checked exception that ends one download attempt, carrying an errorType code that the task maps
 * to cancel, retry or failure.
 */
package com.sankuai.xm.pub.download2;

public class StopRequestException extends Exception {
    public int errorType;

    public StopRequestException(int errorType, String msg) {
        super(msg);
        this.errorType = errorType;
    }

    public StopRequestException(int errorType, String msg, Throwable throwable) {
        super(msg, throwable);
        this.errorType = errorType;
    }
}
