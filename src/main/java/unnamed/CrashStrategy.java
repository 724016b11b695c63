package unnamed;

/**
 * Decides whether a crash (or, when fromAnr, an ANR) with this trace is reported.
 */
public interface CrashStrategy {
    boolean accept(String trace, boolean fromAnr);
}
