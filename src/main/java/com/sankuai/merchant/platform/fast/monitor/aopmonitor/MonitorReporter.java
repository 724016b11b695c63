package com.sankuai.merchant.platform.fast.monitor.aopmonitor;

/**
 * Reports a hand-made monitor event: {@code MonitorReporter.getInstance().event(type).tag(k, v)
 * .report(immediately)}, through {@link MonitorEventBuilder} to {@link MonitorManager}.
 */
public final class MonitorReporter {

    private static final MonitorReporter INSTANCE = new MonitorReporter();

    private MonitorReporter() {
    }

    public static MonitorReporter getInstance() {
        return INSTANCE;
    }

    /** A new event of the given type. */
    public Event event(String type) {
        return new Event(type);
    }

    public static final class Event {
        private final MonitorEventBuilder builder;

        Event(String type) {
            builder = MonitorEventBuilder.create().setPiType(type);
        }

        public Event tag(String key, Object value) {
            builder.putExtra(key, value);
            return this;
        }

        /** Sends the event: at once when immediately is set, else with the next batch. */
        public void report(boolean immediately) {
            builder.sendEvent(immediately);
        }
    }
}
