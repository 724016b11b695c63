/*
 * Offers hooks for start, code-and-message, retry, failure and timeout errors, each given the
 * FragmentActivity. Every hook returns false here; because the class and its methods are public
 * and non-final, a subclass can override single hooks.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;

public class DefaultErrorHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8946261256373287392L);
    }

    public boolean handleStartError(FragmentActivity activity, Throwable e) {
        return false;
    }

    /**
     * Receives a code and message as strings rather than a Throwable.
     */
    public boolean handleCodeMessage(FragmentActivity activity, String code, String msg) {
        return false;
    }

    public boolean handleRetryError(FragmentActivity activity, Throwable e) {
        return false;
    }

    public boolean handleFailure(FragmentActivity activity, Throwable e) {
        return false;
    }

    public boolean handleTimeout(FragmentActivity activity, Throwable e) {
        return false;
    }
}
