/*
 * Mutable holder for an app's token, enabled flag, channel, name and version, with every field
 * public. pushLocatingDisabled is static, so one value is shared by all instances.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AppSettings {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6821385499071133965L);
    }
    public String token;
    public boolean enabled;
    public String channel;
    public String appName;
    public String appVersion;
    /** When set, the push location reports (LocationReporterReceiver) are switched off. */
    public static boolean pushLocatingDisabled;

    public AppSettings() {
        // When PatchProxy.isSupport reports true, the constructor body is handed to accessDispatch
        // and the assignment below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14588284)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14588284);
        } else {
            enabled = false;
        }
    }
}
