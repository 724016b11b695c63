/*
 * Answers whether a SIM, identified by its IMSI, gets free cellular traffic, and caches each
 * answer in an in-memory map that can be saved to and reloaded from a text file of key=value
 * lines. checkFree tries the cache first, then asks the helper's query object asynchronously, with
 * a one-second timer that answers false if the query is slow. putImsi only raises mapChanged when
 * an entry is new or changes, so store rewrites the file only after a real change. reStore must
 * run before checkFree for saved answers to count.
 */
package com.dianping.videoview.utils.cellularfree;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.dianping.videoview.base.IMVideoEnvironment;
import com.meituan.android.cipstorage.CIPStorageCenter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import unnamed.StorageConstants;

public class CellularFreeStore implements ICellularFreeStore {

    public static final String CIPS_CHANNEL = "CellularFree";
    public static final String CACHE_KEY = "CellularFree";
    /**
     * Maps IMSI to its free-traffic answer; reStore replaces the whole instance.
     */
    public Map<String, Boolean> freeMap; //存储流量免单map
    /**
     * Dirty flag set by putImsi and cleared by store; it keeps store from rewriting an unchanged
     * file.
     */
    public boolean mapChanged;
    public File cacheFile;

    public CellularFreeStore() {
        mapChanged = false;
        freeMap = new HashMap<>();
        cacheFile = CIPStorageCenter.requestFilePath(
                IMVideoEnvironment.getInstance().applicationContext,
                IMVideoEnvironment.getInstance().applicationContext.getPackageName() + "_" + CACHE_KEY,
                CIPS_CHANNEL,
                StorageConstants.STORAGE_CONFIG);
    }

    @Override
    public void checkFree(String imsi, @NonNull CheckFreeCallBack checkFreeCallBack) {
        // The "invalid" IMSI is answered false and never cached.
        if (imsi.equals("invalid")) {
            checkFreeCallBack.onCheckCallback(false);
            return;
        }
        if (freeMap.containsKey(imsi)) { //命中缓存
            checkFreeCallBack.onCheckCallback(freeMap.get(imsi));
        } else {
            if (SimNumberHelper.isCUCard(imsi)) {//需要查询流量免单的卡
                if (null != CellularFreeHelper.getInstance().getQuery()) {
                    // The watcher and the query race: whichever finishes first answers the
                    // callback. A late query result still reaches the cache but does not answer a
                    // second time.
                    final TimeOutWatcher watcher = new TimeOutWatcher(checkFreeCallBack);
                    watcher.startWatch();
                    CellularFreeHelper.getInstance().getQuery().doQuery(
                            imsi,
                            new CellularFreeQuery.QueryCallback() {
                                @Override
                                public void queryFinish(int code) {
                                    // Is false once the timeout has fired, so the callback is not
                                    // called twice.
                                    if (watcher.isWatching) {
                                        checkFreeCallBack.onCheckCallback(isFree(code));
                                    }
                                    watcher.stopWatch();
                                    // Codes that shouldDropResult rejects are not cached, so a
                                    // later check will query again.
                                    if (!shouldDropResult(code)) {
                                        putImsi(imsi, isFree(code));
                                    }
                                }
                            });
                } else {
                    checkFreeCallBack.onCheckCallback(false);
                }
            } else {
                // Cards that need no query are cached as not free at once.
                putImsi(imsi, false);
                checkFreeCallBack.onCheckCallback(false);
            }
        }
    }

    @Override
    public void clearCache() {
        // Only the file is removed; freeMap and mapChanged stay as they are until the next store.
        if (cacheFile.exists()) {
            cacheFile.delete();
        }
    }

    @Override
    public void putImsi(String imsi, boolean isFree) {
        if (freeMap.containsKey(imsi)) {
            // Unboxing compare: the same value again leaves mapChanged untouched.
            if (freeMap.get(imsi) == isFree) {
                return;
            }
        }
        freeMap.put(imsi, isFree);
        mapChanged = true;
    }

    @Override
    public void reStore() {
        if (cacheFile.exists()) {
            freeMap = fileToMap(cacheFile);
        }
    }

    @Override
    public void store() {
        if (!mapChanged) {
            return;
        }
        // Cleared before the write, so a failed write is not retried until another change.
        mapChanged = false;

        try {
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
            if (!cacheFile.getParentFile().exists()) {
                cacheFile.getParentFile().mkdirs();
            }
            if (cacheFile.createNewFile()) {
                // An empty map leaves an empty file, which reStore reads back as an empty map.
                if (null == freeMap || freeMap.size() == 0) {
                    return;
                }
                mapToFile(freeMap, cacheFile);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private Map<String, Boolean> fileToMap(File file) {
        Map<String, Boolean> map = new HashMap<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line = reader.readLine();
            while (line != null) {
                // Each line is split on "=". Boolean.valueOf gives true only for "true", ignoring
                // case; any other text gives false.
                String[] f = line.split("=");
                map.put(f[0], Boolean.valueOf(f[1]));
                line = reader.readLine();
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }
        }
        return map;
    }

    private File mapToFile(Map<String, Boolean> map, File file) throws IOException {
        // The whole content is built first and then written once, overwriting the file (append is
        // false).
        StringBuffer sb = new StringBuffer();
        FileWriter fileWriter = new FileWriter(file, false);
        for (Map.Entry<String, Boolean> entry : map.entrySet()) {
            sb.append(entry.getKey() + "=" + entry.getValue());
            sb.append("\n");
        }
        try {
            fileWriter.write(sb.toString());
        } finally {
            fileWriter.close();
        }
        return file;
    }

    private boolean isFree(int code) {
        if (shouldDropResult(code)) {
            return false;
        }
        // Only bits 0x1000, 0x100, 0x10 and 0x1 count. The result is free only when 0x100 and 0x1
        // are set and the others are clear. For example, 0x101 masks to 257 and is free, while
        // 0x111 masks to 273 and is not.
        return (code & 0x1111) == 257;
    }

    private boolean shouldDropResult(int code) {
        // After masking, a value above 273 (0x111) can only occur when bit 0x1000 is set. For
        // example, 0x1001 masks to 4097 and is dropped.
        return (code & 0x1111) > 273;
    }


    /**
     * A Handler tied to the calling thread's Looper. It holds the callback weakly, so a pending
     * timeout does not keep the caller alive.
     */
    private class TimeOutWatcher extends Handler {

        public static final int TIME_OUT_TIME = 1000;
        public static final int TIME_OUT_MSG = 1;
        public WeakReference<CheckFreeCallBack> checkFreeCallBack;
        public boolean isWatching;

        public TimeOutWatcher(CheckFreeCallBack checkFreeCallBack) {
            this.checkFreeCallBack = new WeakReference<>(checkFreeCallBack);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Clears isWatching before answering, so a later queryFinish will not answer again.
            stopWatch();
            if (checkFreeCallBack.get() != null) {
                checkFreeCallBack.get().onCheckCallback(false);
            }
        }

        public void startWatch() {
            stopWatch();
            // Arms the timer only while the callback is still reachable; otherwise isWatching
            // stays false.
            if (checkFreeCallBack.get() != null) {
                isWatching = true;
                sendEmptyMessageDelayed(TIME_OUT_MSG, TIME_OUT_TIME);
            }
        }

        public void stopWatch() {
            isWatching = false;
            // A null token removes every pending message and callback of this handler.
            removeCallbacksAndMessages(null);
        }
    }
}
