package unnamed;

/**
 * Decides whether a crash (or, when fromAnr, an ANR) with this trace is reported. A strategy
 * overrides one of its two forms, by trace (accept) or by kind of crash, Java or native
 * (shouldReport); the other form answers through it.
 */
public interface CrashStrategy {
    default boolean accept(String trace, boolean fromAnr) {
        return shouldReport(trace, !fromAnr);
    }

    default boolean shouldReport(String uuid, boolean isJavaCrash) {
        return true;
    }
}
