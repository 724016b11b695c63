package unnamed;

import java.util.ArrayDeque;

/**
 * Times the callbacks that screens mark with a begin/end pair (lifecycle methods, activity and
 * fragment results). Pairs nest per thread; each end closes the latest open begin of its thread
 * and keeps how long it took.
 */
public final class ActivityTrace {
    private static final ThreadLocal<ArrayDeque<Long>> OPEN = new ThreadLocal<ArrayDeque<Long>>() {
        @Override
        protected ArrayDeque<Long> initialValue() {
            return new ArrayDeque<>();
        }
    };
    private static final ThreadLocal<Long> LAST = new ThreadLocal<>();

    private ActivityTrace() {
    }

    public static void begin() {
        OPEN.get().push(System.nanoTime());
    }

    public static void end() {
        Long start = OPEN.get().poll();
        if (start != null) {
            LAST.set((System.nanoTime() - start) / 1000000L);
        }
    }

    /** How long the latest closed pair of this thread took, in ms; -1 before any. */
    public static long lastElapsedMillis() {
        Long last = LAST.get();
        return last == null ? -1 : last;
    }

    /** Open pairs of this thread. */
    public static int depth() {
        return OPEN.get().size();
    }

    public static void start() {
        begin();
    }

    public static void enter() {
        begin();
    }

    public static void traceBegin() {
        begin();
    }

    public static void beginTrace() {
        begin();
    }

    public static void onMethodEnter() {
        begin();
    }

    public static void stop() {
        end();
    }

    public static void exit() {
        end();
    }

    public static void traceEnd() {
        end();
    }

    public static void endTrace() {
        end();
    }

    public static void onMethodExit() {
        end();
    }

    public static void activityResultBegin() {
        begin();
    }

    public static void beginActivityResult() {
        begin();
    }

    /** Opens an onActivityResult of an Activity. */
    public static void d() {
        begin();
    }

    public static void activityResultEnd() {
        end();
    }

    public static void endActivityResult() {
        end();
    }

    /** Closes an onActivityResult of an Activity. */
    public static void a() {
        end();
    }

    public static void fragmentResultBegin() {
        begin();
    }

    public static void beginFragmentResult() {
        begin();
    }

    /** Opens an onActivityResult of a Fragment. */
    public static void f() {
        begin();
    }

    public static void fragmentResultEnd() {
        end();
    }

    public static void endFragmentResult() {
        end();
    }

    /** Closes an onActivityResult of a Fragment. */
    public static void c() {
        end();
    }
}
