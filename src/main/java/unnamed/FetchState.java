/*
 * Holds two state codes, idle as 0 and running as 1, set in the static initializer; neither field
 * is final.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;

public class FetchState {
    public static int STATE_IDLE;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int STATE_RUNNING;

    static {
        com.meituan.android.paladin.a.c(-8100005610872981188L);
        STATE_IDLE = 0;
        STATE_RUNNING = 1;
    }

    public FetchState() {
    }
}
