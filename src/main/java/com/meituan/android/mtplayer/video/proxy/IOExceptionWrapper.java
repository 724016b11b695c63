package com.meituan.android.mtplayer.video.proxy;

/**
 * An I/O failure of the video proxy (its cache storage or its socket), wrapping the IOException
 * that caused it.
 */
public class IOExceptionWrapper extends Exception {

    public IOExceptionWrapper(String message) {
        super(message);
    }

    public IOExceptionWrapper(String message, Throwable cause) {
        super(message, cause);
    }
}
