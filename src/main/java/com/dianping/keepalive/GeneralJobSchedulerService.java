/*
 * Job service that, whenever the system runs its job, logs the start and sends an implicit
 * broadcast carrying the keep-alive action that GeneralKeepAliveBroadcastReceiver checks for.
 */
package com.dianping.keepalive;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.BusinessLogger;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class GeneralJobSchedulerService extends JobService {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(3838865932069597449L);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        ChangeQuickRedirect changeQuickRedirect = GeneralJobSchedulerService.changeQuickRedirect;
        // When PatchProxy reports a patch for this method id, the patch produces the result and
        // the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 5462484)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 5462484)).booleanValue();
        }
        BusinessLogger.logBusiness("GeneralJobSchedulerService::onStartJob: ");
        Intent intent = new Intent();
        intent.setAction(GeneralKeepAliveService.ACTION_KEEP_ALIVE_DO_JOB);
        sendBroadcast(intent);
        // Returning false tells the system the work finished synchronously, so no jobFinished call
        // follows.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks the system not to reschedule the job when it is stopped early.
        return false;
    }
}
