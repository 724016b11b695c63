/*
 * Implements MtActivityManager by forwarding each query to the system ActivityManager that the
 * constructor fetches from the given Context. Each method first offers the call to PatchProxy
 * through the shared static changeQuickRedirect. When PatchProxy reports support, the dispatched
 * result is returned as is and the ActivityManager is never consulted.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.privacy.interfaces.MtActivityManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class ActivityManagerWrapper implements MtActivityManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only on the constructor's unpatched path, so the forwarding methods below depend on that
     * path having run.
     */
    @NonNull
    public ActivityManager activityManager;

    static{
        com.meituan.android.paladin.a.c(2789349722331376234L);
    }
    public ActivityManagerWrapper(@NonNull Context context, @Nullable String bid) {
        Object[] objArr = {context, bid};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16459022)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16459022);
            return;
        }
        // getSystemService returns Object, so the result must be cast to ActivityManager.
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Override
    public List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 721312)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 721312);
        }
        return activityManager.getRunningAppProcesses();
    }

    @Override
    public List<ActivityManager.RunningServiceInfo> getRunningServices(int maxNum) {
        Object[] objArr = {Integer.valueOf(maxNum)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9674285)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9674285);
        }
        return activityManager.getRunningServices(maxNum);
    }

    @Override
    public List<ActivityManager.RunningTaskInfo> getRunningTasks(int maxNum) {
        Object[] objArr = {Integer.valueOf(maxNum)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15255253)) {
            return (List) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15255253);
        }
        return activityManager.getRunningTasks(maxNum);
    }
}
