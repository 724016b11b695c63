package unnamed;

import java.util.UUID;

/**
 * Makes the trace id sent with each shark request (M-SHARK-TRACEID): unique per request.
 */
public class TraceIdProvider {
    private static final TraceIdProvider INSTANCE = new TraceIdProvider();

    public static TraceIdProvider getInstance() {
        return INSTANCE;
    }

    public String newTraceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
