/*
 * Buffers trace begin, caught and end events in a keyed cache, merging later events for the same
 * key into the first stored TraceInfo, and periodically drains the cache on a background IO
 * thread. Each drained TraceInfo becomes one TraceBean per non-empty trace id, and the beans are
 * handed to ReportManager. The cache and the runnable's submit timestamp are guarded by the
 * processor's monitor. A drain is scheduled only when INTERVAL ms have passed since the last
 * scheduling or the cache holds MAX_CACHE entries, and each drain runs after a 1000 ms delay.
 */
package com.sankuai.xm.monitor.report;

import com.sankuai.xm.base.trace.ITracingProcessor;
import com.sankuai.xm.base.trace.ReportStrategy;
import com.sankuai.xm.base.trace.TraceInfo;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.base.util.TextUtils;
import com.sankuai.xm.extendwrapper.ThreadPoolWrapper;
import com.sankuai.xm.log.MLog;
import com.sankuai.xm.monitor.ElephantEnvInfo;
import com.sankuai.xm.monitor.elephant.ElephantMonitorService;
import com.sankuai.xm.monitor.report.db.TraceBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class TraceProcessor implements ITracingProcessor {

    private static final int EVENT_TYPE_BEGIN = 1;
    private static final int EVENT_TYPE_CAUGHT = 2;
    private static final int EVENT_TYPE_END = 3;

    public static final String XM_SDK_PACK = "com.sankuai.xm.";
    private static final int MAX_CACHE = 50;
    private static final int INTERVAL = 1000;
    /**
     * Default deadline offset used when a trace's own timeout is not positive: 300000 ms, i.e. 5
     * minutes.
     */
    public static final int TRACE_TIMEOUT = 300000; //5 * 60 * 1000 5分钟

    private UpdateTraceInfoRunnable mUpdateTraceInfoRunnable;
    /**
     * Insertion-ordered, so a drained snapshot keeps the order in which each key first arrived.
     */
    private Map<String, TraceInfo> mCacheMap;

    public TraceProcessor() {
        mCacheMap = new LinkedHashMap<>();
    }

    @Override
    public void onTraceBegin(TraceInfo info) {
        onTrace(info, EVENT_TYPE_BEGIN);
    }

    @Override
    public void onTraceCaught(TraceInfo info) {
        onTrace(info, EVENT_TYPE_CAUGHT);
    }

    @Override
    public void onTraceEnd(TraceInfo info) {
        onTrace(info, EVENT_TYPE_END);
    }

    /**
     * A begin event always replaces the entry. Caught and end events store the info if the key is
     * new. Otherwise they overwrite exception, exit time and return value on the stored entry,
     * even with null, and append its caught exceptions.
     */
    private void onTrace(TraceInfo info, int eventType) {
        synchronized(this) {
            String key = buildKey(info);
            if (eventType == EVENT_TYPE_BEGIN) {
                mCacheMap.put(key, info);
            } else {
                TraceInfo temp = mCacheMap.get(key);
                if (temp == null) {
                    mCacheMap.put(key, info);
                } else {
                    // When the same instance is reported again there is nothing to merge, and
                    // re-adding would duplicate its own caught exceptions. Returning here also
                    // skips scheduling.
                    if (info == temp) {
                        return;
                    }

                    temp.setException(info.getException());
                    temp.setExitTime(info.getExitTime());
                    temp.setRetValue(info.getRetValue());
                    List<Throwable> catchExceptions = info.getCatchExceptions();
                    if (!CollectionUtils.isEmpty(catchExceptions)) {
                        for (Throwable item : catchExceptions) {
                            temp.addCatchException(item);
                        }
                    }
                }
            }

            // A lastSubmitTime of 0 makes the first event always pass the interval check.
            if (mUpdateTraceInfoRunnable == null) {
                mUpdateTraceInfoRunnable = new UpdateTraceInfoRunnable();
                mUpdateTraceInfoRunnable.lastSubmitTime = 0;
            }

            long lastSubmitTime = mUpdateTraceInfoRunnable.lastSubmitTime;
            // Example: last submit at 10000 ms, event at 10500 ms with 10 cached entries, so it is
            // skipped; at 11000 ms a drain is scheduled. 50 cached entries force scheduling
            // regardless of time.
            if ((System.currentTimeMillis() - lastSubmitTime >= INTERVAL || mCacheMap.size() >= MAX_CACHE)) {
                mUpdateTraceInfoRunnable.lastSubmitTime = System.currentTimeMillis();
            } else {
                return;
            }
        }

        // Called outside the lock. The single runnable instance may be queued several times; a run
        // that finds an empty cache passes null on, and that call returns at once.
        ThreadPoolWrapper.getInstance().runOnIOThread(mUpdateTraceInfoRunnable, INTERVAL);
    }

    private String buildKey(TraceInfo info) {
        // The same method id under different trace id sets is cached as separate entries.
        return info.getId() + "#" + info.getAllTraceIds();
    }

    /**
     * 添加或更新TraceBean
     */
    private void addOrUpdateTraceBean(List<TraceInfo> traceInfoList) {
        // Null or empty input from an empty drain ends here.
        if (CollectionUtils.isEmpty(traceInfoList)) {
            return;
        }

        long uid;
        Map<String, TraceBean> traceBeans = new LinkedHashMap<>();

        for (TraceInfo traceInfo: traceInfoList) {
            Set<String> traceIds = traceInfo.getAllTraceIds();
            if (CollectionUtils.isEmpty(traceIds)) {
                continue;
            }

            uid = getUid();
            for (String traceId: traceIds) {
                if (TextUtils.isEmpty(traceId)) {
                    continue;
                }

                // createTime falls back to now when entry time is not positive. Example: entry
                // time 2000 and timeout 0 give finishLine 2000 + 300000 = 302000.
                long currTime = System.currentTimeMillis();
                TraceBean traceBean = new TraceBean();
                traceBean.setId(traceId);
                traceBean.setName(traceInfo.getName());
                traceBean.setStrategy(getStrategy(traceInfo.getReportStrategy()));
                traceBean.setInvoke(simplify(traceInfo.getInvokeStack()));
                traceBean.setCreateTime(traceInfo.getEntryTime() > 0 ? traceInfo.getEntryTime() : currTime);
                traceBean.setUpdateTime(currTime);
                //如果没有设置超时时间，默认超时时间为5分钟
                traceBean.setFinishLine(traceBean.getCreateTime() + (traceInfo.getTimeout() > 0 ? traceInfo.getTimeout() : TRACE_TIMEOUT));

                traceBean.setChain(buildPath(traceInfo));
                traceBean.setUid(uid + "");
                traceBean.setExpectedAsValue1(traceInfo.getExcepted());
                traceBean.setAncestor(traceInfo.isAncestor());
                // Status is a bit set: 1 for a failed return value, 2 for a failed callback, 4
                // when expected values exist, so a failed return plus expected values gives 5.
                if (traceInfo.isReturnValueFailed()) {
                    traceBean.setStatus(traceBean.getStatus() | 1);
                }

                if (traceInfo.isCallbackFailed()) {
                    traceBean.setStatus(traceBean.getStatus() | 2);
                }

                if (!CollectionUtils.isEmpty(traceInfo.getExcepted())) {
                    traceBean.setStatus(traceBean.getStatus() | 4);
                }

                // A trace id already seen earlier in this batch merges into the existing bean
                // instead of producing a second one.
                TraceBean temp = traceBeans.get(traceId);
                if (temp != null) { //已存在
                    temp.update(traceBean);
                } else {
                    traceBeans.put(traceId, traceBean);
                }
            }
        }

        MLog.d("TraceProcessor", "::traceBeans = " + traceBeans.size());
        if (traceBeans.size() > 0) {
            // The beans are copied into a fresh list, in order of first occurrence per trace id.
            ReportManager.getInstance().addTraces(new ArrayList<>(traceBeans.values()));
        }
    }

    /**
     * 生成链式结构JSON
     */
    private String buildPath(TraceInfo traceInfo) {
        // Uses short keys to keep the stored chain compact; org.json drops a key whose put value
        // is null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("p", traceInfo.getArgs() == null ? null : Arrays.toString(traceInfo.getArgs()));
            jsonObject.put("r", traceInfo.getRetValue());
            jsonObject.put("n", traceInfo.getName());
            jsonObject.put("tn", String.format("%s:%s", traceInfo.getThreadId(), traceInfo.getThreadName()));
            jsonObject.put("id", traceInfo.getId());
            jsonObject.put("st", traceInfo.getEntryTime());

            //方法执行耗时
            if (traceInfo.getExitTime() > 0) {
                // The duration is written only once an exit time has been recorded.
                jsonObject.put("t", traceInfo.getExitTime() - traceInfo.getEntryTime());
            }

            //确切的异常堆栈
            jsonObject.put("e", buildExceptionInfo(traceInfo.getException()));

            //确切的告警堆栈
            jsonObject.put("w", buildWarning(traceInfo.getCatchExceptions()));
        } catch (Exception e) {
            // A failed put is logged, and the partly filled object is still serialized below.
            MLog.e("TraceProcessor", e);
        }

        // Wrapped as a one-element JSON array, with the SDK package prefix shortened.
        return "[" + simplify(jsonObject.toString()) + "]";
    }

    /**
     * 生成异常信息
     */
    private String buildExceptionInfo(Throwable throwable) {
        if (throwable == null) {
            return null;
        }

        StackTraceElement[] stackTraceElements = throwable.getStackTrace();
        if (stackTraceElements != null && stackTraceElements.length > 0) {
            // Only the top frame is kept, formatted as "line:class:method".
            return String.format("%s:%s:%s", stackTraceElements[0].getLineNumber(), stackTraceElements[0].getClassName(), stackTraceElements[0].getMethodName());
        }

        return null;
    }

    /**
     * 生成告警信息
     */
    private String buildWarning(List<Throwable> ts) {
        if (ts != null && ts.size() > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            StackTraceElement[] elements;
            for (Throwable t : ts) {
                elements = t.getStackTrace();
                if (elements != null && elements.length > 0) {
                    // Each throwable adds "line:className,", or just "," when it has no frames.
                    // Example: "[12:java.io.IOException,,]" for two throwables where the second
                    // has no stack.
                    sb.append(elements[0].getLineNumber()).append(":").append(t.getClass().getName());
                }
                sb.append(",");
            }
            sb.append("]");

            return sb.toString();
        }

        return null;
    }

    private String simplify(String value) {
        // Replaces every occurrence of the prefix, e.g. "com.sankuai.xm.im.Foo" becomes ".im.Foo".
        return value == null ? null : value.replace(XM_SDK_PACK, ".");
    }

    private long getUid() {
        ElephantEnvInfo envInfo = ElephantMonitorService.getInstance().getEnvInfo();
        // Uses 0 when no environment info is available.
        return envInfo != null ? envInfo.getUid() : 0;
    }

    /**
     * 转换上报策略
     */
    private int getStrategy(ReportStrategy reportStrategy) {
        if (reportStrategy == null) {
            return 0;
        }

        // Only NOTIFY_IMMEDIATE maps to 1; every other strategy maps to 0.
        switch (reportStrategy){
            case NOTIFY_IMMEDIATE:
                return 1;
        }

        return 0;
    }

    public class UpdateTraceInfoRunnable implements Runnable {
        /**
         * Read and written only under the processor's lock inside onTrace.
         */
        public long lastSubmitTime;

        private UpdateTraceInfoRunnable() {
        }

        @Override
        public void run() {
            List<TraceInfo> traceInfos = null;
            // The snapshot is taken and the cache cleared under the lock, so events arriving while
            // beans are built go into the emptied cache for the next drain.
            synchronized(TraceProcessor.this) {
                if (mCacheMap.size() > 0) {
                    traceInfos = new ArrayList<>(mCacheMap.values());
                    mCacheMap.clear();
                }
            }

            addOrUpdateTraceBean(traceInfos);
        }
    }
}
