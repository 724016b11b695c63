/*
 * Deprecated CrashCallback that ignores every argument and always returns true from onCrash.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;

@Deprecated
public class NoOpCrashInterceptor implements CrashCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Because the method is synchronized, concurrent calls on one instance wait for each other.
     */
    @Override
    public synchronized boolean onCrash( int threadType, final Thread thread, final Throwable ex,
                                        final @NonNull ReportClient leakClient ) {
        return true;
    }
}
