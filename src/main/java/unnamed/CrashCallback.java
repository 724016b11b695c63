/*
 * Deprecated callback taking a signal, thread, throwable and report client, returning a boolean.
 */
package unnamed;

@Deprecated
public interface CrashCallback {
    boolean onCrash(int signal, Thread thread, Throwable throwable, ReportClient reportClient);
}
