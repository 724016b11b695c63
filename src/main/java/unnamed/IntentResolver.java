/*
 * Resolves an Intent to an Activity through a PackageManager. resolveActivity2 tries
 * MATCH_DEFAULT_ONLY first and retries with flags 0 when that yields nothing usable.
 * canResolveActivity makes a single MATCH_DEFAULT_ONLY query and reports whether an activity was
 * found.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 通过 PackageManager#resolveActivity 解析 Intent 对应的 Activity
 */
public class IntentResolver {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(3123396181441424979L);
    }

    /**
     * 先以 MATCH_DEFAULT_ONLY 解析，解析不到 Activity 时再以 0 解析；解析时的异常只记录日志
     */
    public static ResolveInfo resolveActivity2(PackageManager pm, Intent intent, String tag) {
        Object[] args = {pm, intent, tag};
        ChangeQuickRedirect changeQuickRedirect = IntentResolver.changeQuickRedirect;
        ResolveInfo result = null;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8325250)) {
            return (ResolveInfo) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8325250);
        }
        // A null pm or intent skips both queries and returns null.
        if (pm != null && intent != null) {
            try {
                result = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            } catch (RuntimeException e) {
                Logger12.log(tag + " resolveActivity(MATCH_DEFAULT_ONLY) RuntimeException");
            }
            // The retry runs when the first query threw, returned null, or returned a ResolveInfo
            // without activityInfo. If the retry also throws, result keeps whatever the first
            // query left, which may be that ResolveInfo without activityInfo.
            if ((result == null) || (result.activityInfo == null)) {
                try {
                    result = pm.resolveActivity(intent, 0);
                } catch (RuntimeException e) {
                    Logger12.log(tag + " resolveActivity RuntimeException");
                }
            }
        }
        return result;
    }

    /**
     * 判断 intent 能否以 MATCH_DEFAULT_ONLY 解析到 Activity
     */
    public static boolean canResolveActivity(PackageManager pm, Intent intent) {
        Object[] args = {pm, intent};
        ChangeQuickRedirect changeQuickRedirect = IntentResolver.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 5733221)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 5733221);
        }
        if (pm == null) {
            return false;
        }
        // Unlike resolveActivity2, this method lets exceptions from resolveActivity propagate to
        // the caller.
        ResolveInfo info = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return info != null && info.activityInfo != null;
    }

}
