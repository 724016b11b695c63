package com.meituan.msc.jse.bridge;

/**
 * The context of one call between native code and the JS engine: the trace its steps are marked in.
 */
public interface ICallFunctionContext {
    CallFunctionTrace getTrace();
}
