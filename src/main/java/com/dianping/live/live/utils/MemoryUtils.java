package com.dianping.live.live.utils;

import android.os.Debug;

import java.util.Date;

public class MemoryUtils {
    public static long lastCheckTime = 0;
    public static int cachedTotalPss = 0;
    /**
     * Returns total PSS in kilobytes. Any call that does not return the cached value restarts the
     * one-minute window.
     */
    public static int getTotalPss(boolean using_cache) {
        long nowTime = new Date().getTime();
        // a cached value is only reused within one minute of the last check
        if(using_cache && nowTime - lastCheckTime < 60 * 1000 && cachedTotalPss > 0 ){
            return cachedTotalPss;
        }else{
            lastCheckTime = nowTime;
        }
        Debug.MemoryInfo memInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memInfo);
        return memInfo.getTotalPss();
    }
}
