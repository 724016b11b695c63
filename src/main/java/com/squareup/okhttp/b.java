/*
 * Declares two methods mapping a Proxy and a Response to a Request, either of which may throw
 * IOException.
 */
package com.squareup.okhttp;

import java.io.IOException;
import java.net.Proxy;

public interface b {
    Request a(Proxy proxy, Response input) throws IOException;

    Request b(Proxy proxy, Response input) throws IOException;
}
