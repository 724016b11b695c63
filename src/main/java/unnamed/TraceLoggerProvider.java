package unnamed;

/**
 * The process-wide trace logger: trace events that belong to no route go there.
 */
public final class TraceLoggerProvider {
    private static final TraceLogger TRACE_LOGGER = new EventTracer();

    private TraceLoggerProvider() {
    }

    public static TraceLogger getTraceLogger() {
        return TRACE_LOGGER;
    }
}
