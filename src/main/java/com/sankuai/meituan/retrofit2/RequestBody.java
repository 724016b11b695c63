package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The content of a request: its Content-Type, length (-1 when unknown) and the bytes, written on
 * demand to the transport.
 */
public abstract class RequestBody {
    public abstract String contentType();

    public long contentLength() {
        return -1L;
    }

    public abstract void writeTo(OutputStream sink) throws IOException;
}
