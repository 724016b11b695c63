/*
 * Wraps the Intent that launched a page and reads appId and a minimum build id from its extras.
 * minBuildId is read only once, in the constructor, and only when the remote rollback config's
 * enableURLMinBuildId flag is on. Otherwise it stays null.
 */
package unnamed;

import android.content.Intent;
import android.support.annotation.Nullable;

import com.meituan.msc.modules.engine.MSCHornRollbackConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LaunchParams {
    public Intent intent;
    public String appId;
    public String minBuildId; // url 指定的最低可用 buildId

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8947600607230943834L);
    }

    public LaunchParams(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, 7115282)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, 7115282);
            return;
        }
        this.intent = intent;
        if (MSCHornRollbackConfig.j2().enableURLMinBuildId) {
            minBuildId = IntentExtras.getString(intent, "mscMinBuildId");
        }
    }

    public String getAppId() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 12563264)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 12563264);
        }
        // appId is read lazily and cached. If the extra is absent, the result stays null and the
        // intent is read again on every call.
        if (appId == null) {
            appId = IntentExtras.getString(intent, "appId");
        }
        return appId;
    }

    @Nullable
    public String getMinBuildId() {
        return minBuildId;
    }
}
