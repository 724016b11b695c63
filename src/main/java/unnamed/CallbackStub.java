/*
 * Placeholder that accepts a callback without storing it and reports itself as disabled, so
 * callers can hold it without special cases.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * No-op default: never enabled and ignores the callback.
 */
public class CallbackStub {

    static {
        com.meituan.android.paladin.a.c(852364251905706737L);
    }


    public static ChangeQuickRedirect changeQuickRedirect;

    public void setCallback(Callback2 callback) {
    }

    public boolean isEnabled() {
        // Fixed false, so code that checks this flag never acts on the ignored callback.
        return false;
    }

    public interface Callback2 {
    }
}
