package com.sankuai.xm.base.trace;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Keeps, per thread, the stack of traces in progress, so that work handed to another thread (through
 * getTraceRunnable) carries the trace of the thread that handed it on.
 */
public class Tracing {

    private static final ThreadLocal<Deque<TraceInfo>> STACK = new ThreadLocal<Deque<TraceInfo>>() {
        @Override
        protected Deque<TraceInfo> initialValue() {
            return new ArrayDeque<>();
        }
    };

    /** The trace in progress on this thread, or null. */
    public static TraceInfo peekTopTraceInfo() {
        return STACK.get().peek();
    }

    /** Id of the trace in progress on this thread, 0 when there is none. */
    public static long getTraceId() {
        TraceInfo info = peekTopTraceInfo();
        return info == null ? 0 : info.getTraceId();
    }

    /**
     * Wraps runnable so that it runs under this thread's current trace; returned as is when no trace
     * is in progress or it asks for none.
     */
    public static Runnable getTraceRunnable(Runnable runnable) {
        if (runnable == null || runnable instanceof NoTraceRunnable || runnable instanceof TraceRunnable
                || peekTopTraceInfo() == null) {
            return runnable;
        }
        return new TraceRunnable(runnable);
    }

    public static void traceRunnableBegin(TraceInfo info) {
        traceAsyncBegin(info);
    }

    public static void traceRunnableEnd(TraceInfo info) {
        traceAsyncEnd(info);
    }

    public static void traceCollectionBegin(TraceInfo info) {
        traceAsyncBegin(info);
    }

    public static void traceAsyncBegin(TraceInfo info) {
        if (info != null) {
            STACK.get().push(info);
        }
    }

    public static void traceAsyncEnd(TraceInfo info) {
        if (info == null) {
            return;
        }
        Deque<TraceInfo> stack = STACK.get();
        if (stack.peek() == info) {
            stack.pop();
        } else {
            stack.remove(info);
        }
    }

    public static void traceAsyncThrowable(TraceInfo info, Throwable t) {
        if (info != null) {
            info.setException(t);
        }
        traceAsyncEnd(info);
    }

    /** Records t against the trace in progress on this thread. */
    public static void traceThrowable(Throwable t) {
        TraceInfo info = peekTopTraceInfo();
        if (info != null) {
            info.setException(t);
        }
    }

    /**
     * Records a named step of the trace in progress; a step of type end closes it. With no trace in
     * progress, a begin step opens one.
     */
    public static void traceNode(TraceType type, String name, String[] argNames, Object[] args) {
        TraceInfo info = peekTopTraceInfo();
        if (info == null) {
            if (type == TraceType.begin) {
                info = new TraceInfo(new TraceInfo().getTraceId(), name);
                info.setType(type);
                info.setArgs(args);
                STACK.get().push(info);
            }
            return;
        }
        if (type == TraceType.end) {
            traceEnd(null);
        }
    }

    /** Ends the trace in progress on this thread, keeping its result. */
    public static void traceEnd(Object result) {
        TraceInfo info = STACK.get().poll();
        if (info != null) {
            info.setRetValue(result);
            info.setExitTime(System.currentTimeMillis());
        }
    }

    /**
     * Formats a log line and prefixes it with the current trace id when there is one.
     */
    public static String log(String tag, String format, Object... args) {
        String msg = format == null ? "" : format;
        if (args != null && args.length > 0) {
            try {
                msg = String.format(msg, args);
            } catch (RuntimeException e) {
                StringBuilder sb = new StringBuilder(msg);
                for (Object arg : args) {
                    sb.append(' ').append(arg);
                }
                msg = sb.toString();
            }
        }
        long traceId = getTraceId();
        return traceId == 0 ? msg : "[" + tag + ":" + traceId + "] " + msg;
    }
}
