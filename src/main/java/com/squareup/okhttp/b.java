package com.squareup.okhttp;

import java.io.IOException;
import java.net.Proxy;

/**
 * Both methods take the same arguments and may throw IOException.
 */
public interface b {
    t a(Proxy proxy, v input) throws IOException;

    t b(Proxy proxy, v input) throws IOException;
}
