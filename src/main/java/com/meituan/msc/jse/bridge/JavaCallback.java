package com.meituan.msc.jse.bridge;

/**
 * A Java function that the JavaScript engine may call by name: it takes the call's arguments and answers with a
 * string (JSON or plain text), or null for no result.
 */
public interface JavaCallback {
    String invoke(ReadableArray args);
}
