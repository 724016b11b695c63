/*
 * Wraps the system ActivityManager behind the implemented interface and forwards each of its three
 * process, service and task queries straight to it. The constructor looks the service up once from
 * the given context and keeps the process name alongside it. Each method first offers the call, by
 * its numeric id, to a registered patch redirect; only when none claims it does the plain system
 * call run.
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

public class ActivityManagerWrapper2 implements MtActivityManager {
    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;

    static{
        com.meituan.android.paladin.a.c(-5194723432675157956L);
    }
    /**
     * Sys activityManager
     */
    @NonNull
    public ActivityManager activityManager;
    /**
     * process
     */
    @Nullable
    public String processName;

    public ActivityManagerWrapper2(@NonNull Context context, @Nullable String processName) {
        Object[] args = {context, processName};
        // When a redirect claims this id the patched constructor runs instead and the return skips
        // the assignments below, leaving both fields unset.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3162146)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3162146);
            return;
        }
        // The lookup happens once, and every query below reuses this manager instead of holding on
        // to the context.
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        this.processName = processName;
    }

    @Override
    public List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3012340)) {
            return (List) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3012340);
        }
        return activityManager.getRunningAppProcesses();
    }

    @Override
    public List<ActivityManager.RunningServiceInfo> getRunningServices(int maxNum) {
        // maxNum is boxed so it can travel in the argument array the patch check receives.
        Object[] args = {new Integer(maxNum)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2050286)) {
            return (List) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2050286);
        }
        // maxNum is passed unchanged, so how many entries come back is up to the system service.
        return activityManager.getRunningServices(maxNum);
    }

    @Override
    public List<ActivityManager.RunningTaskInfo> getRunningTasks(int maxNum) {
        Object[] args = {new Integer(maxNum)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6376524)) {
            return (List) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6376524);
        }
        return activityManager.getRunningTasks(maxNum);
    }
}
