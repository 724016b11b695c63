/*
 * Reports the JS heap usage of each MRN engine instance to a metrics consumer. getInfos checks a
 * config switch, takes all instances from the instance manager and hands them to a collect task.
 * The task asks each instance's engine for its memory usage asynchronously and adds one
 * JSRuntimeInfo per successful answer to a shared list. It also counts every instance that
 * finishes, whether skipped, succeeded or failed. When that count equals the collection's size,
 * the list is passed to the callback on a single-thread executor.
 */
package com.meituan.android.mrn.module.jshandler;

import android.os.Process;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.ReactContext;
import com.meituan.android.mrn.config.MRNCommonConfig;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.engine.MRNInstanceHelper;
import com.meituan.android.mrn.engine.MRNInstanceManager;
import com.meituan.android.paladin.Paladin;
import com.meituan.android.mrn.utils.Callback;
import com.meituan.metrics.JSRuntimeInfo;
import com.meituan.metrics.JSRuntimeInfoProvider;
import com.meituan.metrics.JSRuntimeInfoProvider.InfosCallback;
import com.sankuai.android.jarvis.Jarvis;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

public class MRNJSRuntimeInfoProvider implements JSRuntimeInfoProvider {
    public static final String TAG = "MRNJSRuntimeInfoProvider";

    static {
        Paladin.record(-8765542465614203810L);
    }

    /**
     * Its one worker runs the final callback, so delivery happens off the engines' JS queue
     * threads.
     */
    public static final ExecutorService MRN_JS_INFO_EXECUTOR = Jarvis.newSingleThreadScheduledExecutor("mrn-js-info-executor");

    public int getBizType() {
        return 1;
    }

    @Override
    public void getInfos(InfosCallback callback) {
        if (callback == null) {
            return;
        }
        // With the switch off, the callback still gets an empty list, so the caller is answered on
        // every path past the null check.
        if(!MRNCommonConfig.getInstance().enableUploadJSInfo()){
            callback.onInfos(Collections.emptyList());
            return;
        }
        MRNInstanceManager mrnInstanceManager = MRNInstanceManager.getInstance();
        Collection<MRNInstance> instanceList = mrnInstanceManager.getAllInstances();
        MRNJSRuntimeInfoCollectTask infoTask = new MRNJSRuntimeInfoCollectTask(callback, instanceList);
        infoTask.run();
    }

    static class MRNJSRuntimeInfoCollectTask {
        /**
         * Copy-on-write because onSuccess for different instances can run on different JS queue
         * threads and add at the same time.
         */
        public List<JSRuntimeInfo> resultList;
        /**
         * Counts finished instances of any outcome; it is atomic because increments arrive from
         * several threads.
         */
        public AtomicInteger completeCount;
        public InfosCallback callback;
        public Collection<MRNInstance> instanceList;

        public MRNJSRuntimeInfoCollectTask(InfosCallback callback, Collection<MRNInstance> instanceList) {
            this.resultList = new CopyOnWriteArrayList<>();
            this.callback = callback;
            this.instanceList = instanceList;
            this.completeCount = new AtomicInteger(0);
        }

        // Delivers the collected results once every instance has been processed
        private void tryCallback() {
            // Each finished instance increments the count, and only the call whose new value
            // equals size() schedules delivery. With three instances (one skipped, one failing,
            // one succeeding), the counts go 1, 2, 3, and the third call delivers a one-entry
            // list. size() is read again on each call.
            if(this.instanceList != null && this.instanceList.size() == this.completeCount.incrementAndGet()) {
                MRN_JS_INFO_EXECUTOR.execute(()-> {
                    FLog.d(TAG, "JSRuntimeInfoCollectTask#callback: result: ", this.resultList);
                    this.callback.onInfos(this.resultList);
                });
            }
        }

        public void run() {
            if (this.callback == null) {
                return;
            }
            // Without this, tryCallback would never run and the callback would never be invoked.
            if(this.instanceList == null || this.instanceList.isEmpty()) {
                this.callback.onInfos(Collections.emptyList());
                return;
            }
            FLog.d(TAG, "getInfos total size: ", this.instanceList.size());
            for (MRNInstance mrnInstance : this.instanceList) {
                // Instances with no current context are still counted, otherwise the count could
                // never reach the total.
                if (mrnInstance == null || mrnInstance.getReactInstanceManager() == null || mrnInstance.getReactInstanceManager().getCurrentReactContext() == null) {
                    FLog.d(TAG, "JSRuntimeInfoCollectTask#run mrnInstance is null");
                    tryCallback();
                    continue;
                }
                ReactContext reactContext = mrnInstance.getReactInstanceManager().getCurrentReactContext();
                // The heap size is asked on the engine's JS queue thread, where the answer arrives.
                MRNInstanceHelper.getJSEMemoryUsage(reactContext, new Callback<Long>() {
                    @Override
                    public void onSuccess(Long usage) {
                        // The answer comes on the JS queue thread, so this is that thread's id.
                        long threadId = Process.myTid();
                        // Divides by 1024 and rounds half up, so 1536 becomes 2.
                        long memUsage = Math.round(usage / 1024.0);
                        String bundleName = mrnInstance.currentBundleName;
                        // The engine type's numeric value as text, or empty when no type is set.
                        String engineType = mrnInstance.engineType != null ? String.valueOf(mrnInstance.engineType.getValue()) : "";
                        JSRuntimeInfo runtimeInfo = new JSRuntimeInfo(threadId, memUsage, "mrn", bundleName, engineType);

                        resultList.add(runtimeInfo);
                        tryCallback();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failure still counts as finished, so one broken engine does not block
                        // delivery for the rest.
                        FLog.e(TAG, "collect js runtime info error", e);
                        tryCallback();
                    }
                });
            }
        }
    }


}
