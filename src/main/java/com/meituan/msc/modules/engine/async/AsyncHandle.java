/*
 * Empty marker interface for handles to asynchronous calls.
 */
package com.meituan.msc.modules.engine.async;

public interface AsyncHandle {
}
