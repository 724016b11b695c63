/*
 * Times the SDK's cold-start initialization and its MRN setup with SystemClock.elapsedRealtime,
 * logs each phase, and reports the results as metrics tagged with the process flags.
 * markMCInitStart must run first, because the env, pre-SDK, main-logic and end marks all measure
 * from mcInitStartTime. markMCInitEnd then combines the stored phase times into the reported
 * value. markMrnInitStart and markMrnInitEnd are a separate pair that share mrnInitStartTime.
 */
package com.meituan.doraemon.sdk.monitor;

import android.os.SystemClock;

import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.monitor.MCMetricsData;
import com.meituan.doraemon.api.thread.MCThreadUtil;
import com.meituan.doraemon.sdk.MCEnviroment;

public final class MCColdStartInitMetricMonitor {
    public static final String TAG = "MCLauncherInit";
    public static final String MC_SDK_INIT_TIME = "MCSDKInitTime";
    public static final String MC_SDK_MRN_TIME = "MCSDKMRNTime";

    public static final String MC_SDK_INIT_IS_MAIN_PROCESS_TAG = "isMainProcess";


    /**
     * Stays 0 until markMCInitStart runs, and then every end mark measures from boot.
     */
    public long mcInitStartTime;
    /**
     * These phase times are offsets from mcInitStartTime, not the length of each phase alone, and
     * any phase that is never marked stays 0 when markMCInitEnd reads it.
     */
    public long envInitTime;
    public long mainLogicInitTime;
    public long preSdkInitTime;
    public long mrnInitStartTime;

    /**
     * The metric task reads both flags when it runs, so set them before the end marks.
     */
    public boolean isMainProcess;
    public boolean isMulProcessMode;
    static {
        a.c(3997462050399110682L);
    }

    public void setMainProcess(boolean isMainProcess){
        this.isMainProcess=isMainProcess;
    }

    public void setMulProcessMode(boolean isMulProcessMode){
        this.isMulProcessMode=isMulProcessMode;
    }

    public void markMCInitStart(){
        mcInitStartTime = SystemClock.elapsedRealtime();
    }

    public void markEnvInitEnd(){
        envInitTime = SystemClock.elapsedRealtime() - mcInitStartTime;
        MCLog.i(TAG,"环境初始化："+envInitTime+"ms");
    }

    public void markPreSdkInitEnd(){
        preSdkInitTime = SystemClock.elapsedRealtime() - mcInitStartTime;
        MCLog.i(TAG,"初始化其他SDK："+preSdkInitTime+"ms");
    }

    public void markMainLogicInitEnd(){
        mainLogicInitTime = SystemClock.elapsedRealtime() - mcInitStartTime;
        MCLog.i(TAG,"初始化Doraemon："+mainLogicInitTime+"ms");
    }

    public void markMCInitEnd(){
        long elapsedTime = SystemClock.elapsedRealtime() - mcInitStartTime;
        MCLog.i(TAG,"结束："+elapsedTime+"ms");
        //扣除初始化其他SDK的耗时
        final long mcInitEndRealTime = elapsedTime - preSdkInitTime + envInitTime;
        MCLog.i(TAG,"上报初始化时间："+mcInitEndRealTime+"ms");
        MCThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                MCMetricsData.obtain().addTag(MC_SDK_INIT_IS_MAIN_PROCESS_TAG,String.valueOf(isMainProcess))
                        .addTag("MP_PROCESS_MODE",String.valueOf(isMulProcessMode))
                        .addValue(MC_SDK_INIT_TIME,(int)(mcInitEndRealTime)).send();
                MCEnviroment.setSDKInitTime(mcInitEndRealTime);
            }
        });
    }

    public void markMrnInitStart(){
        mrnInitStartTime = SystemClock.elapsedRealtime();
    }


    public void markMrnInitEnd(){
        // Unlike the init report, this metric is sent on the calling thread.
        long mrnInitEndRealTime = SystemClock.elapsedRealtime() - mrnInitStartTime;
        MCMetricsData.obtain().addTag(MC_SDK_INIT_IS_MAIN_PROCESS_TAG,String.valueOf(isMainProcess))
                        .addTag("MP_PROCESS_MODE",String.valueOf(isMulProcessMode))
                .addValue(MC_SDK_MRN_TIME,(int)(mrnInitEndRealTime)).send();
    }
}
