/*
 * Receives fetched content as a string, or an error message.
 */
package com.dianping.jsfilecache.callback;

public interface JsFileCallback {
    void fetch(String content);

    void error(String message);
}
