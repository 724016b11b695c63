/*
 * Buffers monitoring reports and persists them to a key-value store depending on whether the app
 * is in the foreground. report builds a ReportData and posts saveReport to the shared cache
 * executor. In the foreground the record goes into an in-memory set; in the background it is
 * written straight to disk. onBackground and onForeground, hooks inherited from ActivityTracker,
 * flip the background flag. Going to the background also posts a task that writes the whole set to
 * disk and empties it. The set is only touched under one lock, on the executor thread.
 */
package com.sankuai.meituan.skyeye.library.core;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.android.cipstorage.CIPStorageCenter;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ActivityTracker;
import unnamed.ApplicationHolder;
import unnamed.ResponseDecoder;
import unnamed.StorageConstants;
import unnamed.StringSerializer;

public class ReportCacheManager extends ActivityTracker {
    static {
        com.meituan.android.paladin.a.c(-6425923779748276978L);
    }

    public static AtomicInteger counter = new AtomicInteger();
    /**
     * A HashSet, so records that ReportData's equals/hashCode treat as equal are kept only once.
     */
    public Set<ReportDataParse.ReportData> pendingReports;; // 前台待上报数据
    public CIPStorageCenter storage; //kv存储
    public Object lock; //读写待上报数据时加锁
    /**
     * Written by the lifecycle hooks and read in saveReport on the executor thread, hence
     * volatile.
     */
    public volatile boolean inBackground; // 是否在后台

    private static class ReportCacheHolder {
        public static ReportCacheManager instance = new ReportCacheManager();
    }

    public static ReportCacheManager getInstance() {
        return ReportCacheHolder.instance;
    }

    public ReportCacheManager() {
        pendingReports = new HashSet<>();
        lock = new Object();
        inBackground = false;
        Application application = ApplicationHolder.getApplication();
        storage = CIPStorageCenter.instance(application, "skyeye_cached_data", 2);
        // The constructor dereferences the application, so getInstance must not be called before
        // ApplicationHolder can supply it.
        application.registerActivityLifecycleCallbacks(this);//注册activity生命周期回调
    }

    /**
     * If createReportData returns null, the report is dropped silently. Otherwise storing happens
     * later on the executor, so this method returns before anything is saved, and a post that
     * fails loses the record.
     */
    public void report(String type, String name, String business, String page, Map data, boolean flush, SkyeyeMonitorImpl.ReportCallback callback) {
        String bid = ReportDataParse.getBid(type, data);
        //组合数据
        ReportDataParse.ReportData reportData = ReportDataParse.createReportData(type, name, business, page, data, flush, bid, callback);
        if (reportData == null) {
            return;
        }
        CacheWorkExecutor.getInstance().post(new Runnable() {//提交写数据的任务
            @Override
            public void run() {
                saveReport(reportData);
            }
        });
    }

    @Override
    public void onBackground() {//加了同步锁
        super.onBackground();
        // The flag is set at once, so any saveReport task that runs after this point writes
        // directly to disk. The posted task then drains whatever was buffered before.
        inBackground = true;
        if (GlobalConfig.debugEnabled) {
            System.out.println("Bussiness-Monitor: onBackground 退到后台");
        }
        CacheWorkExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (GlobalConfig.debugEnabled) {
                    System.out.println("Bussiness-Monitor: onBackground CacheWorkHandler");
                }
                // Holding the lock while iterating keeps saveReport from adding to the set
                // mid-loop. Clearing only after every record is handed to the store avoids
                // dropping unsaved entries.
                synchronized (lock) {
                    for (ReportDataParse.ReportData report : pendingReports) {//获取缓存的Report数据
                        saveToDisk(report);//保存到磁盘
                    }
                    pendingReports.clear();//清空已保存的数据
                }
            }
        });
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // Only clears the flag. Records already on disk stay there, and later reports buffer in
        // memory again.
        inBackground = false;
        if (GlobalConfig.debugEnabled) {
            System.out.println("Bussiness-Monitor: onForeground 前台 " + pendingReports.size());
        }
    }

    private void saveReport(ReportDataParse.ReportData reportData) {//将获取到的Report数据保存起来
        // The flag check and the add/write happen under the same lock as the background flush, so
        // a record is either flushed with the set or written directly, never left behind.
        synchronized (lock) {
            //保证了原子性、可见性：可见性是说在对 synchronized 内的变量进行赋值的时候，其他线程对改变是可见的，就不会出现数据不一致的情况；原子性是说在 synchronized 包起来的块内的代码执行是作为原子操作
            if (!inBackground) {//在前台
                if (GlobalConfig.debugEnabled) {
                    System.out.println("Bussiness-Monitor:在前台，保存到内存");
                }
                pendingReports.add(reportData);
            } else {//在后台
                if (GlobalConfig.debugEnabled) {
                    System.out.println("Bussiness-Monitor:在后台，直接保存到磁盘");
                }
                saveToDisk(reportData);
            }
        }
    }

    private void saveToDisk(ReportDataParse.ReportData data) {
        // The key is the record's hashCode in decimal; for example, hashCode 42 gives key "42".
        // Records with equal hash codes overwrite the same entry.
        storage.setObjectAsync("" + data.hashCode(), data, new StringSerializer<ReportDataParse.ReportData>() {
            @Override
            public String serializeAsString(ReportDataParse.ReportData reportData) {
                // If Gson throws, the empty string is what gets stored.
                String ret = "";
                try {
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    ret = gson.toJson(reportData);
                } catch (Throwable r) {
                    if (GlobalConfig.debugEnabled) {
                        System.err.println(String.format("Bussiness-Monitor:Cache:serialize:[ReportData:%s]", ret));
                    }
                }
                return ret;
            }

            @Override
            public ReportDataParse.ReportData deserializeFromString(String ret) {
                // Malformed or empty JSON yields null rather than an exception.
                ReportDataParse.ReportData object = null;
                try {
                    Gson gson = new Gson();
                    object = gson.fromJson(ret, ReportDataParse.ReportData.class);
                } catch (Throwable t) {
                    if (GlobalConfig.debugEnabled) {
                        System.err.println(String.format("Bussiness-Monitor:Cache:deserialize:[ReportData:%s]", ret));
                    }
                }
                return object;
            }
        }, new ResponseDecoder<ReportDataParse.ReportData>() {
            // Completion results are ignored, so a failed asynchronous write is neither retried
            // nor logged.
            @Override
            public void onSetFinish(boolean b, String s, StorageConstants constants, String s1) {
                //noop
            }

            @Override
            public void onGetFinish(boolean b, String s, StorageConstants constants, String s1, ReportDataParse.ReportData reportData) {
                //noop
            }
        });
    }
}
