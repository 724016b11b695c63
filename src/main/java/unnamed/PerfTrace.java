package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The MSC performance trace: begin, end and instant events of named steps, kept in memory (at most
 * {@link #MAX_EVENTS}, the oldest dropped first) as {@link AnalyticsEvent}s in the trace-event types "B", "E" and
 * "i". An event built by {@link #begin}, {@link #end}, {@link #point}, {@link #mark} or {@link #instant} is kept
 * once it is committed, reported or recorded; a reported one is also flagged for reporting.
 */
public class PerfTrace {
    public static final int MAX_EVENTS = 2000;

    private static final PerfTrace INSTANCE = new PerfTrace();
    private static final List<AnalyticsEvent> EVENTS = new ArrayList<>();

    /** An event under construction. */
    public static class Event {
        public final AnalyticsEvent event;

        Event(String name, String type) {
            event = new AnalyticsEvent(name, type);
        }

        public Event setTaskHash(int hash) {
            event.put("taskHash", hash);
            return this;
        }

        public Event put(String key, Object value) {
            event.put(key, value);
            return this;
        }

        public void commit() {
            add(event);
        }

        public void report() {
            event.setShouldReport(true);
            add(event);
        }

        /** Keeps the event and returns it, so more values can be put on it. */
        public AnalyticsEvent record() {
            add(event);
            return event;
        }
    }

    private static final RenderState DEFAULT_RENDER_STATE = new RenderState(null);

    /** The render state of stages that belong to no known route. */
    public static RenderState getDefaultRenderState() {
        return DEFAULT_RENDER_STATE;
    }

    public static PerfTrace getInstance() {
        return INSTANCE;
    }

    private static void add(AnalyticsEvent event) {
        synchronized (EVENTS) {
            if (EVENTS.size() >= MAX_EVENTS) {
                EVENTS.remove(0);
            }
            EVENTS.add(event);
        }
    }

    /** A copy of the events kept so far, oldest first. */
    public static List<AnalyticsEvent> getEvents() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }

    public static void clearEvents() {
        synchronized (EVENTS) {
            EVENTS.clear();
        }
    }

    public static Event begin(String name) {
        return new Event(name, "B");
    }

    public static Event end(String name) {
        return new Event(name, "E");
    }

    public static Event point(String name) {
        return new Event(name, "i");
    }

    public static Event instant(String name) {
        return new Event(name, "i");
    }

    public static Event mark(String name) {
        return new Event(name, "i");
    }

    /** Marks the current moment, named after the calling method. */
    public static void mark() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        String name = stack.length > 3 ? stack[3].getClassName() + "." + stack[3].getMethodName() : "mark";
        mark(name).commit();
    }

    public static void beginSection(String name) {
        begin(name).commit();
    }

    public static void endSection(String name) {
        end(name).commit();
    }

    public static void startSection(String name) {
        beginSection(name);
    }

    public static void beginTrace(String name) {
        beginSection(name);
    }

    public static void endTrace(String name) {
        endSection(name);
    }
}
