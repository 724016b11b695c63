package com.meituan.msc.jse.bridge;

import org.json.JSONArray;

/**
 * A call of a JS module's method, kept until the JS context is ready.
 */
public class PendingJSCall {
    public final String mModule;
    public final String mMethod;
    public final JSONArray mArguments;

    public PendingJSCall(String module, String method, JSONArray arguments) {
        mModule = module;
        mMethod = method;
        mArguments = arguments;
    }

    /** The arguments as JSON text; no arguments give "[]". */
    public String argumentsString() {
        return mArguments == null ? "[]" : mArguments.toString();
    }

    @Override
    public String toString() {
        return mModule + "." + mMethod + "(" + argumentsString() + ")";
    }
}
