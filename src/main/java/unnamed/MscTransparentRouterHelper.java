/*
 * Decides whether an MSC launch intent should go to a transparent container, and rewrites the
 * intent in place when it does. A rollback flag, a hierarchical data URI and the current process
 * gate the decision. The URI path and a push-style check then pick the case. A second config flag,
 * p1, chooses between marking the intent for MSCActivity with a transparent-container extra and
 * rewriting its path to msc_transparent so it targets MSCTransparentActivity. A true result always
 * comes with a modified intent; every false result leaves the intent untouched.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.msc.common.process.MSCProcess;
import com.meituan.msc.modules.container.MSCActivity;
import com.meituan.msc.modules.container.MSCTransparentActivity;
import com.meituan.msc.modules.engine.MSCHornRollbackConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MscTransparentRouterHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1563333461146572158L);
    }

    public static boolean tryRouteTransparent(Context context, Intent intent, boolean ignoreProcess) {
        Object[] args = {context, intent, Byte.valueOf(ignoreProcess ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = MscTransparentRouterHelper.changeQuickRedirect;
        Object[] patchArgs = args;
        // When PatchProxy reports a replacement for this method, the dispatched result is returned
        // and the body below is skipped.
        if (PatchProxy.isSupport(patchArgs, null, changeQuickRedirect, 10862482)) {
            return ((Boolean) PatchProxy.accessDispatch(patchArgs, null, changeQuickRedirect, 10862482)).booleanValue();
        }
        // The rollback switch turns the whole rerouting off for every intent.
        if (MSCHornRollbackConfig.j2().rollbackHalfDialog) {
            MscLogger.log("MSCTransparentRouterHelper", "rollbackHalfDialog");
            return false;
        }
        Uri data = intent.getData();
        String dataPrefix = "data:";
        String tag = "MSCTransparentRouterHelper";
        // Opaque URIs such as mailto:x have no path to inspect, so they are never rerouted.
        if (data == null || !data.isHierarchical()) {
            return false;
        }
        // Outside the main or standard process only forced requests are rerouted
        if (ignoreProcess || MSCProcess.isInMainProcess() || MSCProcess.STANDARD.isCurrentProcess()) {
            Uri targetData = intent.getData();
            if (targetData == null) {
                return false;
            }
            MscLogger.log(tag, dataPrefix, targetData.toString());
            boolean p1 = MSCHornRollbackConfig.p1();
            // For an already-transparent path, p1 on folds it back to path msc in MSCActivity,
            // with pushStyle 2 and the container flag. With p1 off, the intent is returned
            // unchanged.
            if (TextUtils.equals(targetData.getPath(), "/msc_transparent")) {
                if (p1) {
                    intent.putExtra("mscTransparentContainer", true);
                    intent.putExtra("pushStyle", 2);
                    intent.setData(targetData.buildUpon().path("msc").build());
                    intent.setComponent(new ComponentName(context, MSCActivity.class));
                    return true;
                }
                return false;
            } else if (!HalfPageUtils.isPushStyle(intent)) {
                return false;
            } else {
                // With p1 on, the target stays and only the flag is added. Otherwise the path is
                // replaced by msc_transparent while scheme, host and query are kept, and the
                // component becomes MSCTransparentActivity.
                if (p1) {
                    intent.putExtra("mscTransparentContainer", true);
                    return true;
                }
                Uri transparentUri = targetData.buildUpon().path("msc_transparent").build();
                intent.setData(transparentUri);
                intent.setComponent(new ComponentName(context, MSCTransparentActivity.class));
                MscLogger.log("MSCTransparentRouterHelper", Boolean.valueOf(ignoreProcess), transparentUri);
                return true;
            }
        }
        return false;
    }
}
