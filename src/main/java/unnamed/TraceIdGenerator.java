package unnamed;

import java.util.UUID;

/**
 * Makes the id that ties one encrypted request to its reports and logs (tls-traceid).
 */
public final class TraceIdGenerator {
    private TraceIdGenerator() {
    }

    /** 32 random hex digits. */
    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
