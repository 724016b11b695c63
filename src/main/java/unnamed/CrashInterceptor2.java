package unnamed;

/**
 * Asked by CrashHandler, during the start-up crash check, whether a crash should be passed on to
 * the previous default handler (which normally ends the process).
 */
public interface CrashInterceptor2 {

    /**
     * @param historyCrashCount crashing launches recorded so far, this one included
     * @return true to pass the crash on, false to hold it back
     */
    boolean shouldForwardCrash(Thread thread, Throwable throwable, int historyCrashCount);
}
