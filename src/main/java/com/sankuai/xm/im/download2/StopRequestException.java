/*
 * Exception that ends a download attempt and carries an int status code, errorType, which
 * IDownloadTask passes to handleDownloadRes.
 */
package com.sankuai.xm.im.download2;

public class StopRequestException extends Exception {
    public int errorType;


    public StopRequestException(int throwErrorType, String message) {
        super(message);
        this.errorType = throwErrorType;
    }


    public StopRequestException(int throwErrorType, String message, Throwable th) {
        super(message, th);
        this.errorType = throwErrorType;
    }
}
