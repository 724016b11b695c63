/*
 * An IOException subtype for protocol-level failures, so callers can catch it apart from plain I/O
 * errors while still handling it as an IOException; DoraemonHttpResponseException builds on its
 * message constructor.
 */
package com.meituan.doraemon.api.net.retrofit;

import com.meituan.android.paladin.Paladin;

import java.io.IOException;

public class DoraemonClientProtocolException extends IOException {
    static {
        Paladin.record(-68821767849655926L);
    }

    public DoraemonClientProtocolException () { throw new RuntimeException("Stub!"); }

    public DoraemonClientProtocolException (String message) {
        super(message);
    }

    public DoraemonClientProtocolException (String message, Throwable cause) { throw new RuntimeException("Stub!"); }

    public DoraemonClientProtocolException (Throwable cause) { throw new RuntimeException("Stub!"); }
}
