package com.meituan.android.mtplayer.video.proxy;

/**
 * A failure of the video proxy cache: reading its source or serving a request.
 */
public class ProxyCacheException extends Exception {

    public ProxyCacheException(String message) {
        super(message);
    }

    public ProxyCacheException(String message, Throwable cause) {
        super(message, cause);
    }
}
