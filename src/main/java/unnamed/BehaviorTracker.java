/*
 * Static entry points that start, feed, stop and clear behavior tracking. Each method first asks
 * PatchProxy whether a runtime redirect exists for its method id, and if so dispatches there
 * instead of running its body. Otherwise, start hooks the activity and then initializes
 * ActivityInfoSerializer. reportParams passes the caller's map to BehaviorTracker2's attachToken,
 * stop releases the hook on the activity, and clearBehavior releases SDK resources.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class BehaviorTracker {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1153634345479156455L);
    }

    public static void startBehaviorTracking(FragmentActivity fragmentActivity) {
        Object[] objArr = {fragmentActivity};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 9349365)) {
            PatchProxy.accessDispatch(objArr, null, redirect, 9349365);
        } else {
            // The hook is installed before serializer init; stopBehaviorTracking undoes only the
            // hook and leaves the serializer alone.
            com.meituan.android.yoda.model.behavior.BehaviorHelper.hookActivity(fragmentActivity);
            ActivityInfoSerializer.init();
        }
    }

    public static void reportParams(@NonNull HashMap<String, String> hashMap) {
        Object[] objArr = {hashMap};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 4269262)) {
            PatchProxy.accessDispatch(objArr, null, redirect, 4269262);
        } else {
            // The caller's own map object is passed, so any entries attachToken adds are visible
            // to the caller once this returns.
            BehaviorTracker2.getInstance().attachToken(hashMap);
        }
    }

    public static void stopBehaviorTracking(FragmentActivity fragmentActivity) {
        Object[] objArr = {fragmentActivity};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 5301116)) {
            PatchProxy.accessDispatch(objArr, null, redirect, 5301116);
        } else {
            com.meituan.android.yoda.model.behavior.BehaviorHelper.release(fragmentActivity);
        }
    }

    public static void clearBehavior() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 3883219)) {
            PatchProxy.accessDispatch(objArr, null, redirect, 3883219);
        } else {
            SdkCleaner.releaseResources();
        }
    }
}
