package com.meituan.msc.jse.bridge;

/**
 * A call's context with its own trace. {@link #DO_NOTHING_CONTEXT} is for calls that nobody traces.
 */
public class CallFunctionContext implements ICallFunctionContext {
    public static final ICallFunctionContext DO_NOTHING_CONTEXT = new CallFunctionContext(new CallFunctionTrace(false));

    private final CallFunctionTrace trace;

    public CallFunctionContext() {
        this(new CallFunctionTrace(true));
    }

    private CallFunctionContext(CallFunctionTrace trace) {
        this.trace = trace;
    }

    @Override
    public CallFunctionTrace getTrace() {
        return trace;
    }
}
