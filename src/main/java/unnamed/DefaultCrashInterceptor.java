package unnamed;

/**
 * Used when CrashHandler.init gets no interceptor: every crash is passed on.
 */
public class DefaultCrashInterceptor implements CrashInterceptor2 {

    @Override
    public boolean shouldForwardCrash(Thread thread, Throwable throwable, int historyCrashCount) {
        return true;
    }
}
