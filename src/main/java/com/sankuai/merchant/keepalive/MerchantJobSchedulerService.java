/*
 * Job entry point that, when run, sends the keep-alive action broadcast and returns false to
 * report the work finished at once; onStopJob also returns false, asking for no retry.
 */
package com.sankuai.merchant.keepalive;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.util.Log;

public class MerchantJobSchedulerService extends JobService {
    private static final String TAG = "KeepAliveV1";

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.e(TAG, "onStartJob: ");
        Intent intent = new Intent();
        intent.setAction("com.sankuai.meituan.merchant.ACTION_KEEP_ALIVE_DO_JOB");
        sendBroadcast(intent);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
