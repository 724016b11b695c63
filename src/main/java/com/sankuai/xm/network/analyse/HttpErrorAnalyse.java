/*
 * Watches a stream of HTTP request results for a run of failures that all share one exception
 * name, and logs one monitor event per run. Recording happens only between begin() and end(). A
 * run is reported once it reaches six entries or spans five minutes; any different exception name
 * throws the run away. end() reports whatever has accumulated. Each report is a snapshot list
 * handed to a queue thread, so the logging never touches the live list.
 */
package com.sankuai.xm.network.analyse;

import android.text.TextUtils;

import com.sankuai.xm.monitor.MonitorSDKUtils;
import com.sankuai.xm.threadpool.scheduler.ThreadPoolScheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class HttpErrorAnalyse {

    /**
     * Current run of matching failures; the list is also the lock that guards it and mTagHttpInfo.
     */
    private LinkedList<HttpInfo> mHttpInfos;
    /**
     * First failure of the current run; its exception name is what later entries must equal, and
     * its timestamp starts the time window.
     */
    private HttpInfo             mTagHttpInfo;

    private static final int  MAX_SAME_COUNT = 6;
    /**
     * 300000, compared against the difference of two getTs() values.
     */
    private static final long MAX_TIME       = 5 * 60 * 1000;
    private              boolean isStart          = false;

    public static HttpErrorAnalyse getInstance() {
        return Holder.HTTP_ERROR_ANALYSE;
    }

    private HttpErrorAnalyse() {
        mHttpInfos = new LinkedList<>();
    }

    public void begin() {
        this.isStart = true;
    }

    public void end() {
        this.isStart = false;
        synchronized (mHttpInfos) {
            // Even a run of one entry is reported here; the copy lets clear() empty the list while
            // the queued report still holds its own data.
            report(new ArrayList<>(mHttpInfos));
        }
        clear();
    }

    public void clear() {
        synchronized (mHttpInfos) {
            mTagHttpInfo = null;
            mHttpInfos.clear();
        }
    }

    public void record(HttpInfo httpInfo) {
        if (!isStart) {
            return;
        }

        // Results without an exception name are ignored and do not break a run.
        if (TextUtils.isEmpty(httpInfo.getExceptionName())) {
            return;
        }

        synchronized (mHttpInfos) {
            if (mTagHttpInfo == null) {
                mTagHttpInfo = httpInfo;
                mHttpInfos.add(httpInfo);
                return;
            }

            // must all the same.
            if (!httpInfo.getExceptionName().equals(mTagHttpInfo.getExceptionName())) {
                // A different exception ends the run without reporting it, and the new entry is
                // not kept as the start of a new run.
                clear();
                return;
            }

            mHttpInfos.add(httpInfo);
            //满足5分钟或者6次的条件则进行上报
            if (httpInfo.getTs() - mTagHttpInfo.getTs() >= MAX_TIME
                    || mHttpInfos.size() >= MAX_SAME_COUNT) {
                report(new ArrayList<>(mHttpInfos));
                clear();
            }
        }
    }

    private void report(final ArrayList<HttpInfo> httpInfos) {
        ThreadPoolScheduler.getInstance().runOnQueueThread(23, new Runnable() {
            @Override
            public void run() {
                logReport(httpInfos);
            }
        });
    }

    private void logReport(ArrayList<HttpInfo> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        HashMap<String,Object> map = new HashMap<>();
        // All reported fields come from the first entry of the run; only the count reflects the
        // rest.
        map.put("net", list.get(0).getNetType());
        map.put("msg", list.get(0).getExceptionMessage());
        map.put("ip", list.get(0).getLocalIp());
        map.put("time", list.get(0).getTs());
        map.put("count", list.size());
        MonitorSDKUtils.logEvent("he", map);
    }

    /**
     * The instance is built when this holder class is first used, which is the first getInstance()
     * call.
     */
    public static final class Holder {
        public static final HttpErrorAnalyse HTTP_ERROR_ANALYSE = new HttpErrorAnalyse();
    }
}
