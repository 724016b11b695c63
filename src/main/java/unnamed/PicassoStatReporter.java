/*
 * Tracks one module load, from network request through JS fetch to painting, as a series of
 * numbered stage events on a shared monitor. reportModuleTagEvent lazily opens a round, records
 * each stage type once per round, and the painting outcome flushes the round. Error,
 * request-failure and painting outcomes call clearModuleTag, which resets round state and moves
 * later rounds under a refresh tag. Separately, sampled quality reports carry a status code and
 * the elapsed time since the relevant stage began.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.unionid.oneid.OneIdHandler;
import com.meituan.android.time.SntpClock;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public final class PicassoStatReporter {

    static {
        com.meituan.android.paladin.a.c(2313148727865432989L);
    }

    /**
     * False until startModuleEvent runs for the current round; reset by clearModuleTag.
     */
    public boolean started;
    /**
     * The timestamps use -1 for "not running"; cost calculations treat any non-positive start as
     * zero elapsed time.
     */
    public long requestStartTime;
    public long paintStartTime;
    public long startTime;
    public long pendingTime;
    /**
     * Rewritten by clearModuleTag to the refresh form, so every round after the first is reported
     * under a different tag.
     */
    public String moduleTag;
    public String moduleName;
    public String versionTag;
    public OneIdMonitor monitor;

    /**
     * Stage types already added in the current round; cleared on reset, so each type can appear
     * once per round.
     */
    public Set<Integer> reportedEvents = new HashSet<>();
    /**
     * Never cleared, so it remembers URLs across rounds for the lifetime of this reporter.
     */
    public Set<String> seenUrls = new HashSet<>();

    /**
     * nextInt(1001) yields 0 to 1000, and values of 10 or less pass, so 11 of 1001 draws (about
     * 1.1%) are reported.
     */
    public int sampleThreshold = 10;
    public Random random = new Random();
    public int sampleRange = 1001;

    public interface StatListener {
        void onRefresh();

        void onStart();

        void onDataReady();

        void onException();

        void onRequest(String url);

        void onFinish();

        void onAction(String action);

        void onMessage(String msg);
    }

    public PicassoStatReporter(Context context, String moduleName, String version) {
        startTime = -1;
        requestStartTime = -1;
        paintStartTime = -1;
        pendingTime = -1;

        this.moduleName = moduleName;
        moduleTag = "picassomodule.stat/" + this.moduleName;
        // Slashes are replaced so the version stays one segment of the tag; a null version leaves
        // the tag ending at the slash.
        versionTag = "picassomodulevc.stat/" + (version == null ? "" : version.replace("/", "-"));

        //宿主包名匹配时 cip 使用 10，否则使用 1
        int cip;
        if ("com.example.hostapp".equals(context.getPackageName())) {
            cip = 10;
        } else {
            cip = 1;
        }
        monitor = new OneIdMonitor(context.getApplicationContext(), cip);
    }


    //每种事件类型只上报一次，返回是否为首次上报
    private boolean reportModuleTagEvent(int eventType) {
        // A stage arriving before any explicit start opens the round itself, stamping startTime.
        if (!started) {
            startModuleEvent();
        }
        if (!reportedEvents.contains(eventType)) {
            monitor.addEvent(moduleTag, eventType);
            reportedEvents.add(eventType);
            return true;
        }
        return false;
    }

    private void clearModuleTag() {
        moduleTag = "picassomodule.stat/refresh/" + moduleName;
        started = false;
        startTime = -1;
        reportedEvents.clear();
    }

    //此处采样直接上报pv4
    private void sendError(int code, String errorMsg) {
        if (this.random.nextInt(this.sampleRange) <= this.sampleThreshold) {
            // Elapsed time since the round began; with startTime still -1 the cost is 0.
            int costTime = this.startTime > 0 ? (int) (SntpClock.currentTimeMillis() - this.startTime) : 0;
            monitor.pv4(SntpClock.currentTimeMillis(), this.moduleTag, 0, 0, code, 0, 0, costTime, null, errorMsg, 100);
        }
    }

    private void sendQualityEvent(String eventName, int code, String errorMsg, long startTime) {
        if (this.random.nextInt(this.sampleRange) <= this.sampleThreshold) {
            String eventTag = "picassomodule.stat/" + eventName + "/" + this.moduleName;

            // Uses the stage's own start: painting started at 1000 and now 1250 gives 250.
            int costTime = startTime > 0 ? (int) (SntpClock.currentTimeMillis() - startTime) : 0;
            monitor.pv4(SntpClock.currentTimeMillis(), eventTag, 0, 0, code, 0, 0, costTime, null, errorMsg, 100);
        }
    }

    //上报错误并重置
    public void onError() {
        sendError(1004, null);
        clearModuleTag();
    }

    //js拉取完成
    public void onJsFetched() {
        reportModuleTagEvent(1);
        monitor.addEvent(versionTag, 1);
        sendQualityEvent("fetch_js", 200, null, startTime);
    }

    public void finishVersionEvent() {
        monitor.addEvent(versionTag, 3);
        monitor.sendEvent(versionTag);
    }

    //绘画失败
    public void onPaintingFailed(String errorMsg) {
        // Only the first stage-5 report in a round flushes the module tag.
        if (reportModuleTagEvent(5)) {
            monitor.sendEvent(moduleTag);
        }
        sendError(1003, errorMsg);
        sendQualityEvent("painting", 400, errorMsg, paintStartTime);
        // Cleared so a later painting report without a new start records zero cost.
        paintStartTime = -1;
        clearModuleTag();
    }

    //绘画开始
    public void onPaintingStart() {
        paintStartTime = SntpClock.currentTimeMillis();
        reportModuleTagEvent(4);
    }

    //绘画成功
    public void onPaintingSuccess() {
        if (reportModuleTagEvent(5)) {
            monitor.sendEvent(moduleTag);
        }
        sendError(200, null);
        sendQualityEvent("painting", 200, null, paintStartTime);
        paintStartTime = -1;
        clearModuleTag();
    }

    //请求失败
    public void onRequestFailed(String errorMsg) {
        sendError(1002, errorMsg);
        sendQualityEvent("request", 400, errorMsg, requestStartTime);
        requestStartTime = -1;
        clearModuleTag();
    }

    //请求开始，重复的请求会开启新一轮统计
    public void onRequestStart(String url) {
        // A repeated URL discards the current round without sending it and opens a fresh one
        // before stage 2 is recorded.
        if (seenUrls.contains(url)) {
            clearModuleTag();
            startModuleEvent();
        } else {
            seenUrls.add(url);
        }
        requestStartTime = SntpClock.currentTimeMillis();
        reportModuleTagEvent(2);
    }

    //请求成功
    public void onRequestSuccess(String url) {
        reportModuleTagEvent(3);
        // The URL travels in the message field of the quality report.
        sendQualityEvent("request", 200, url, requestStartTime);
        requestStartTime = -1;
    }

    public void startModuleEvent() {
        startTime = SntpClock.currentTimeMillis();
        monitor.startEvent(moduleTag);
        started = true;
    }

    public void reportStage6() {
        reportModuleTagEvent(6);
    }

    public void reportStage7() {
        reportModuleTagEvent(7);
    }

    public void startVersionEvent() {
        monitor.startEvent(versionTag);
    }

    /**
     * Monitor that supplies a cached unionid to its base class.
     */
    private static class OneIdMonitor extends com.dianping.monitor.impl.a {

        public Context appContext;
        public String cachedOneId = "";

        public OneIdMonitor(Context context, int cip) {
            super(context, cip);
            appContext = context.getApplicationContext();
        }

        @Override
        public String getUnionid() {
            // Looked up again on each call until a non-empty id is cached; a null result is
            // returned as an empty string.
            if (TextUtils.isEmpty(this.cachedOneId)) {
                OneIdHandler handler = OneIdHandler.getInstance(this.appContext);
                handler.init();
                this.cachedOneId = handler.getLocalOneId();
            }
            return this.cachedOneId == null ? "" : this.cachedOneId;
        }
    }

}
