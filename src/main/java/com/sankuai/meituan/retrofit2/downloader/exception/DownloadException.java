package com.sankuai.meituan.retrofit2.downloader.exception;

/**
 * Why a download did not run or failed, with a numeric code (for example -101: the network does
 * not match the request's NetworkType; -105: the same url is already being downloaded).
 */
public class DownloadException extends Exception {
    private final int code;

    public DownloadException(int code, String message) {
        super(message);
        this.code = code;
    }

    public DownloadException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "DownloadException{code=" + code + ", message=" + getMessage() + '}';
    }
}
