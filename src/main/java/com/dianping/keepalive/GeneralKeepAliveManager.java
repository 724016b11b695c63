/*
 * Keeps a background component alive: startKeepAlive launches GeneralKeepAliveService and, on
 * Lollipop and later, schedules a periodic persisted job that runs GeneralJobSchedulerService,
 * while stopKeepAlive undoes both. Both sides use job id 1001, so the cancel matches the scheduled
 * job. Each step is logged through BusinessLogger with a class-name prefix.
 */
package com.dianping.keepalive;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.meituan.android.paladin.b;
import com.sankuai.merchant.enviroment.MerchantEnv;
import com.sankuai.merchant.enviroment.service.ActionService;

import unnamed.BusinessLogger;
import unnamed.PushConfig;

public final class GeneralKeepAliveManager {

    static {
        b.a("603d53895920c27a40f4731a22dffa87");
    }

    public static void startKeepAlive(Context context) {
        log("startKeepAlive");
        ActionService accountService = MerchantEnv.getUserService();
        // When the user service is missing or isAsync is false, neither the service nor the job is
        // started.
        if (accountService == null || !accountService.isAsync()) {
            return;
        }
        GeneralKeepAliveService.startKeepAlive(context); // 启动service

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            startKeepAliveByJobScheduler(context);
        }
    }

    public static void stopKeepAlive(Context context) {
        log("stopKeepAlive");
        GeneralKeepAliveService.stopKeepAlive(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (jobScheduler == null) {
                return;
            }
            // This id must stay equal to the one given to JobInfo.Builder in
            // startKeepAliveByJobScheduler, or the job would keep running after stop.
            jobScheduler.cancel(1001);
        }
    }

    @RequiresApi
    private static void startKeepAliveByJobScheduler(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        try {
            ComponentName componentName = new ComponentName(context, GeneralJobSchedulerService.class);

            long mesc;
            // The poll period comes from PushConfig, with separate values below Android N and from
            // N on.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                mesc = PushConfig.getKeepAliveJob1BelowNPollMesc(context);
            } else {
                mesc = PushConfig.getKeepAliveJob1UpNPollMesc(context);
            }

            log("startKeepAliveByJobScheduler, mesc = " + mesc);
            // Scheduling with an existing id replaces the earlier job, so repeated starts do not
            // stack jobs.
            JobInfo.Builder builder = new JobInfo.Builder(1001, componentName).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setPeriodic(mesc).setPersisted(true);
            JobInfo jobInfo = builder.build();

            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (jobScheduler == null) {
                return;
            }

            int result = jobScheduler.schedule(jobInfo);
            if (result == JobScheduler.RESULT_SUCCESS ) {
                log("startKeepAliveByJobScheduler: success");
            } else {
                log("startKeepAliveByJobScheduler: failed");
            }
        } catch (Throwable th) {
           log(th.getMessage());
        }
    }

    private static void log(String log) {
        BusinessLogger.logBusiness("GeneralKeepAliveManager::" + log);
    }
}
