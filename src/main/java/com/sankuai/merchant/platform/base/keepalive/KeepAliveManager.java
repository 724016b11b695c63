/*
 * Starts and stops a background keep-alive in two parts: KeepAliveService, and on API 21 and later
 * a periodic JobScheduler job that runs MerchantJobSchedulerService. startKeepAlive does both only
 * when the user service exists and reports isAsync(). stopKeepAlive undoes both whatever that
 * service says. The job is identified by id 1000 both when it is scheduled and when it is
 * cancelled, so the two paths must keep that id in step.
 */
package com.sankuai.merchant.platform.base.keepalive;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.enviroment.MerchantEnv;
import com.sankuai.merchant.enviroment.service.ActionService;

public final class KeepAliveManager {
    /**
     * Not assigned in this class. Each method hands it to PatchProxy.isSupport to decide whether
     * the call is redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("ae6681fc415b7435a621c5b0496109bb");
    }

    public static void startKeepAlive(Context context) {
        // When PatchProxy.isSupport reports a redirect for this method, accessDispatch runs it in
        // place of the body. Every method below follows the same pattern.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "32d736a4a9d5def055b2ac2ed1ad834a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "32d736a4a9d5def055b2ac2ed1ad834a");
            return;
        }
        ActionService userService = MerchantEnv.getUserService();
        // A null user service or isAsync() returning false makes the call do nothing, not even
        // start the service.
        if (userService != null && userService.isAsync()) {
            KeepAliveService.startKeepAlive(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                scheduleKeepAliveJob(context);
            }
        }
    }

    public static void stopKeepAlive(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "4393331ca1b7cb5ca5070420d5b46415", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "4393331ca1b7cb5ca5070420d5b46415");
            return;
        }
        KeepAliveService.stopKeepAlive(context);
        // Below API 21 no job is ever scheduled, so only the service is stopped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
        if (jobScheduler == null) {
            return;
        }
        jobScheduler.cancel(1000);
    }

    @RequiresApi(api = 21)
    private static void scheduleKeepAliveJob(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "180dde2504fd44609d8c802dd2a6a0d3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "180dde2504fd44609d8c802dd2a6a0d3");
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        } else {
            try {
                ComponentName componentName = new ComponentName(context, MerchantJobSchedulerService.class);
                // The job needs any network connection (NETWORK_TYPE_ANY is 1) and is kept across
                // reboots through setPersisted. It repeats every 300000 ms (5 minutes) below
                // Android N and every 900000 ms (15 minutes) from N on. Scheduling again with id
                // 1000 replaces an existing job with that id instead of adding a second one.
                JobInfo build = Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? new JobInfo.Builder(1000, componentName).setRequiredNetworkType(1).setPeriodic(300000L).setPersisted(true).build() : new JobInfo.Builder(1000, componentName).setRequiredNetworkType(1).setPeriodic(900000L).setPersisted(true).build();
                JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
                if (jobScheduler == null) {
                    return;
                }
                // schedule returns 1 (RESULT_SUCCESS) on success. Both outcomes are only logged,
                // and any exception from building or scheduling is swallowed below, so callers get
                // no failure signal.
                if (jobScheduler.schedule(build) == 1) {
                    Log.e("KeepAliveManager", "startKeepAlive: success");
                } else {
                    Log.e("KeepAliveManager", "startKeepAlive: failed");
                }
            } catch (Exception unused) {
            }
        }
    }
}
