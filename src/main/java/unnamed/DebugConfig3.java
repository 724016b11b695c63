package unnamed;

import com.meituan.android.merchant.appshell.AppShellGlobal;

/**
 * The speech SDK's debug switch: on in a debug build of the app, where the SDK's test settings
 * (forced load errors, saved audio) are honoured.
 */
public final class DebugConfig3 {

    public static final DebugConfig3 instance = new DebugConfig3();

    private DebugConfig3() {
    }

    public boolean isDebug() {
        return AppShellGlobal.isDebug();
    }

    /** As isDebug. */
    public boolean isEnabled() {
        return isDebug();
    }
}
