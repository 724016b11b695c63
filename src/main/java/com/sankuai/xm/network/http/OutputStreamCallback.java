/*
 * Callback given an OutputStream to write into, declaring no checked exceptions.
 */
package com.sankuai.xm.network.http;

import java.io.OutputStream;

public interface OutputStreamCallback {
    public void writeTo(OutputStream os);
}
