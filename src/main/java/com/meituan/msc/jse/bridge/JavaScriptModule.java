package com.meituan.msc.jse.bridge;

/**
 * Marks an interface whose methods are calls into a JS module.
 */
public interface JavaScriptModule {
}
