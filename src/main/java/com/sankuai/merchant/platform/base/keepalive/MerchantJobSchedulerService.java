/*
 * JobService that broadcasts ACTION_KEEP_ALIVE_DO_JOB each time its job runs, then finishes at
 * once.
 */
package com.sankuai.merchant.platform.base.keepalive;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;

/**
 * @decs: JobSchedulerService
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class MerchantJobSchedulerService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        Intent intent = new Intent();
        intent.setAction("com.sankuai.meituan.merchant.ACTION_KEEP_ALIVE_DO_JOB");
        sendBroadcast(intent);
        // false means the job is done when this returns; sending the broadcast needs no further
        // work from the job.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
