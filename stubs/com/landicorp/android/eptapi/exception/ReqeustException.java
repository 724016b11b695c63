// Stand-in for the Landi POS terminal SDK (com.landicorp.android.eptapi), which is not served: there is no
// terminal service on this machine, so connecting is accepted and every device request fails with RequestException.
package com.landicorp.android.eptapi.exception;

public class ReqeustException extends RequestException {
    public ReqeustException() {
    }

    public ReqeustException(String message) {
        super(message);
    }
}
