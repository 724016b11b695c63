/*
 * Job service run by the job that GeneralKeepAliveService schedules under KEEP_ALIVE_JOB_ID; each
 * run logs, broadcasts the keep-alive action and reports the work done.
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
public class GeneralRepeatSchedulerJobService extends JobService {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-1371744124044274592L);
    }
    @Override
    public boolean onStartJob(JobParameters params) {
        ChangeQuickRedirect changeQuickRedirect = GeneralRepeatSchedulerJobService.changeQuickRedirect;
        // When PatchProxy reports a patch for this method id, the patch returns the result and the
        // body below is skipped.
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 7059436)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 7059436)).booleanValue();
        }

        BusinessLogger.logBusiness("GeneralRepeatSchedulerJobService::onStartJob: ");
        Intent intent = new Intent();
        intent.setAction(GeneralKeepAliveService.ACTION_KEEP_ALIVE_DO_JOB);
        sendBroadcast(intent);
        // Returning false marks the job finished at once; as a one-shot job it is rescheduled not
        // here but by the service's next START.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks for no reschedule if the system stops the job early.
        return false;
    }
}
