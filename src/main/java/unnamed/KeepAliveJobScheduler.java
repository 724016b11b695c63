/*
 * Starts and stops background keep-alive work. startKeepAlive reads the merchant config from
 * ConfigCenter and, only when it exists and enables keep-alive, starts KeepAliveService and then
 * schedules a periodic, persisted job that MerchantJobSchedulerService runs. cancelJob undoes both
 * by stopping the service and cancelling the job by id 1000, the same id scheduleJob uses, so the
 * two ids must stay equal.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.base.keepalive.KeepAliveService;
import com.sankuai.merchant.platform.base.keepalive.MerchantJobSchedulerService;

public final class KeepAliveJobScheduler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(596520568996134286L);
    }

    @RequiresApi(api = 21)
    public static void startKeepAlive(Context context) {
        Object[] objArr = {context};
        // A patch redirect, when present, replaces the whole body.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6776218)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6776218);
            return;
        }
        // A null config counts as keep-alive being off, so nothing is started or scheduled.
        MerchantConfig merchantConfig = ConfigCenter.getMerchantConfig();
        if (merchantConfig != null && merchantConfig.isKeepAliveEnabled()) {
            KeepAliveService.startKeepAlive(context);
            scheduleJob(context);
        }
    }

    @RequiresApi(api = 21)
    private static void scheduleJob(Context context) {
        Object[] objArr = {context};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 8749406)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 8749406);
            return;
        }
        // Any exception while building or scheduling the job is swallowed, so a failed schedule
        // leaves the already started service running without a job.
        try {
            ComponentName componentName = new ComponentName(context, MerchantJobSchedulerService.class);
            // Below API 24 the job runs every 5 minutes, otherwise every 15 minutes
            JobInfo build = Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? new JobInfo.Builder(1000, componentName).setRequiredNetworkType(1).setPeriodic(300000).setPersisted(true).build() : new JobInfo.Builder(1000, componentName).setRequiredNetworkType(1).setPeriodic(900000).setPersisted(true).build();
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
            if (jobScheduler != null) {
                // Scheduling with an id that is already scheduled replaces the earlier job, so
                // repeated startKeepAlive calls keep a single job.
                jobScheduler.schedule(build);
            }
        } catch (Exception e) {
        }
    }

    @RequiresApi(api = 21)
    public static void cancelJob(Context context) {
        Object[] objArr = {context};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15111223)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15111223);
            return;
        }
        // Unlike startKeepAlive, this does not consult the config, so it stops the service and job
        // even when keep-alive is disabled.
        KeepAliveService.stopKeepAlive(context);
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
        if (jobScheduler != null) {
            jobScheduler.cancel(1000);
        }
    }
}
