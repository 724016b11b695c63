/*
 * Buffers tagged log lines to storage and uploads them when the network permits. init() builds the
 * shared instance, which sets up the log model, config and uploader and registers a receiver. The
 * static entry points all go through getInstance(), so init must run first. Writes are queued on
 * the log-write executor and uploads on the upload executor. The volatile uploading flag, set
 * inside the synchronized startUpload, keeps at most one upload batch queued or running, and a
 * Wi-Fi connect broadcast starts an upload attempt.
 */
package com.meituan.mars.android.libmain.log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.meituan.mars.android.libmain.log.model.LogModelInit;
import com.meituan.mars.android.libmain.log.model.LogRecord;
import com.meituan.mars.android.libmain.provider.NetworkRequester;
import com.meituan.mars.android.libmain.provider.WifiInfoProvider;
import com.meituan.mars.android.libmain.utils.BackgroundExecutor;
import com.meituan.mars.android.libmain.utils.LocationUtils;
import com.meituan.mars.android.libmain.utils.LogUtils;
import com.meituan.mars.android.libmain.utils.LogWriteExecutor;
import com.meituan.mars.android.libmain.utils.UploadTaskExecutor;

public class Alog {

    private static Alog instance = null;
    private Context context;
    private LogUploader uploader;
    private LogConfig config;

    /**
     * Set under startUpload's lock and cleared from the background executor once a batch ends;
     * volatile so the clearing write is seen by the next caller.
     */
    private volatile boolean uploading = false;

    /**
     * 日志系统初始化
     */
    public Alog(Context context, NetworkRequester requester) {
        this.context = context;
        LogModelInit.init(context);
        config = new LogConfig(context);
        uploader = new LogUploader(context, requester, config);
        registerWifiReceiver(context);
    }

    public static void init(Context context, NetworkRequester requester) {
        // Each call replaces the instance and registers another receiver through the constructor;
        // receivers of earlier instances stay registered.
        instance = new Alog(context, requester);
        LogUtils.d("Alog  init ok");
    }

    public static Alog getInstance() {
        return instance;
    }

    private void registerWifiReceiver(Context context) {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(new WifiConnStateReceiver(), filter);
        } catch (Throwable e) {
            // registration failures are ignored
        }
    }

    public static void logMessage(String tag, String msg) {
        // The message is formatted twice: once here by LogRecordFormatter, then wrapped again by
        // LogRecord in storeLog; logRaw skips this first step.
        String logRecord = new LogRecord.LogRecordFormatter(msg).format();
        getInstance().storeLog(tag, logRecord);
    }

    public static void logRaw(String tag, String str) {
        getInstance().storeLog(tag, str);
    }

    private void storeLog(String tag, final String str) {
        if (!config.isWriteEnabled()) {
            LogUtils.d(tag + "not write because config:");
            return;
        }

        // Formatting happens on the caller's thread; only the append to EnvRepository is deferred
        // to the log-write executor.
        final String formatted = new LogRecord(tag, str, null).format();
        LogUtils.d("Alog store str:" + formatted);
        LogWriteExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                EnvRepository.append(context, formatted);
            }
        });
    }

    public static void uploadDelayed(long delay) {
        BackgroundExecutor.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                uploadLogs();
            }
        }, delay);
    }

    public static void uploadLogs() {
        getInstance().startUpload();
    }

    /**
     * Checks run in order: an upload already running, a usable network, writing enabled, uploading
     * enabled; any failure returns with no side effect. The flag is set only when all of them
     * pass, and before the task is queued, so a second call in between sees it and returns.
     */
    private synchronized void startUpload() {
        if (uploading) {
            return;
        }

        if (!isUploadAllowed()) {
            return;
        }

        if (!config.isWriteEnabled()) {
            return;

        }

        if (!config.isUploadEnabled()) {
            return;
        }
        uploading = true;

        UploadTaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("Alog doInBackground");
                try {
                    //upload all
                    if (config.shouldUploadAll()) {
                        LogUtils.d("Alog will upload all");
                        uploader.uploadAll();
                    }

                    LogUtils.d("Alog will upload file reached limited");
                    // Full files are uploaded on every run, after the optional upload-all pass; a
                    // throw from either is logged and still lets the flag be cleared below.
                    uploader.uploadFullFiles();
                } catch (Throwable e) {
                    LogUtils.log(getClass(), e);
                }

                // The flag is cleared by a post to the background executor, so a new upload can
                // start only after this post runs.
                BackgroundExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.d("Alog onPostExecute");
                        uploading = false;
                    }
                });
            }
        });

    }

    private boolean isUploadAllowed() {
        // Wi-Fi alone allows upload; otherwise mobile data counts only if it is high speed and the
        // config allows mobile upload.
        if (WifiInfoProvider.getInstance(context).isWifiConnected())
            return true;

        boolean isMobileDataConnected = isMobileDataAllowed();
        LogUtils.d("Alog is mobile data:" + isMobileDataConnected);
        return isMobileDataConnected;
    }

    private boolean isMobileDataAllowed() {
        if (LocationUtils.isHighSpeedNetworkConnected(context)) {
            return config.isMobileUploadAllowed();
        }
        return false;
    }

    public class WifiConnStateReceiver extends BroadcastReceiver {
        private static final String TAG = "wifiReceiver";

        @Override
        public void onReceive(Context context, final Intent intent) {
            UploadTaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    switch (intent.getAction()) {
                        //网络改变
                        case ConnectivityManager.CONNECTIVITY_ACTION:
                            // Connectivity changes are received but start nothing.
                            break;
                        //网络状态改变
                        case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                            NetworkInfo netWorkInfo = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                            // Only a Wi-Fi network reaching CONNECTED calls uploadLogs, which
                            // still passes through every check in startUpload.
                            if (netWorkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                                uploadLogs();
                            }
                            break;
                    }
                }
            });

        }
    }
}
