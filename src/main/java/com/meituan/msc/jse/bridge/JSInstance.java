package com.meituan.msc.jse.bridge;

/**
 * A JS engine instance that native code calls into: a function of a JS module with its arguments as JSON
 * text.
 */
public interface JSInstance {
    void executeJSFunction(String module, String method, String argumentsJson);
}
