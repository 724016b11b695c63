/*
 * Answers a metrics request for JS runtime information by asking each engine that AppEngineManager
 * returns for its runtime info, then gathering the replies into one list. getInfos checks a
 * rollback switch and passes the engines to a CollectTask. That task gives each engine an app id
 * and a category label, requests its info asynchronously, and counts the replies. When the count
 * reaches the number of engines, it delivers the list through the callback on AsyncExecutor2. When
 * the switch is off or there are no engines, the callback gets an empty list at once.
 */
package com.meituan.msc.modules.service;

import android.support.annotation.Nullable;

import com.meituan.android.paladin.Paladin;
import com.meituan.metrics.JSRuntimeInfo;
import com.meituan.metrics.JSRuntimeInfoProvider;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.engine.AppEngineManager;
import com.meituan.msc.modules.engine.MSCHornRollbackConfig;
import com.meituan.msc.modules.engine.RuntimeSource;
import com.meituan.msc.modules.page.render.RendererType;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AsyncExecutor2;
import unnamed.Logger11;
import unnamed.PageRenderHost;

public class MSCJSRuntimeInfoProvider implements JSRuntimeInfoProvider {
    private static final String MSC_JS_RUNTIME_INFO_PROVIDER = "MSCJSRuntimeInfoProvider";
    public static final String basePreloadTag;


    static
    {
        Paladin.c(-5891941507673879663L);
        // This is computed once when the class loads. It serves as the app id for base-preload
        // engines that have none.
        basePreloadTag = RuntimeSource.toReportString(RuntimeSource.BASE_PRELOAD);
    }

    @Override
    public void getInfos(JSRuntimeInfoProvider.InfosCallback infosCallback) {
        if (infosCallback == null) {
            return;
        }

        // When the switch is off, no engine is queried and the empty list goes back on the
        // caller's thread.
        if (!MSCHornRollbackConfig.isRuntimeInfoEnabled()) {
            infosCallback.onInfos(Collections.<JSRuntimeInfo>emptyList());
            return;
        }

        Collection<AppEngine> appEngines = AppEngineManager.getAllEngines();
        Logger11.info(MSC_JS_RUNTIME_INFO_PROVIDER, "getInfos, total size: ", appEngines.size());
        new CollectTask(infosCallback, appEngines).collect();
    }

    static class CollectTask {
        public List<JSRuntimeInfo> infos;
        public JSRuntimeInfoProvider.InfosCallback callback;
        /**
         * This counts every engine that has been handled, including null entries and engines that
         * replied with null info, so it can be compared against runtimes.size().
         */
        public AtomicInteger completedCount;
        public Collection<AppEngine> runtimes;

        public CollectTask(JSRuntimeInfoProvider.InfosCallback callback, Collection<AppEngine> runtimes) {
            // A copy-on-write list lets listener callbacks add entries while another thread reads
            // the list or passes it on.
            infos = new CopyOnWriteArrayList<>();
            this.callback = callback;
            this.runtimes = runtimes;
            completedCount = new AtomicInteger(0);
        }

        private void finishIfAllCollected() {
            // Only the call whose increment reaches the size schedules the callback. For example,
            // with 3 engines the increments return 1, 2 and 3, and only the third delivers. This
            // relies on each engine being counted exactly once.
            if (runtimes.size() == completedCount.incrementAndGet()) {
                AsyncExecutor2.task.execute(new Runnable() {
                    @Override
                    public void run() {
                        Logger11.info(MSC_JS_RUNTIME_INFO_PROVIDER, "JSRuntimeInfoCollectTask#callback: result: ", infos);
                        callback.onInfos(infos);
                    }
                });
            }
        }

        public void collect() {
            if (callback == null) {
                return;
            }

            // An empty collection needs its own answer, because finishIfAllCollected would never
            // run and the callback would never be called.
            if (runtimes == null || runtimes.isEmpty()) {
                callback.onInfos(Collections.<JSRuntimeInfo>emptyList());
                return;
            }

            for (final AppEngine runtime : runtimes) {
                // A null entry still counts as done, so the total can still reach runtimes.size().
                if (runtime == null) {
                    Logger11.warn(MSC_JS_RUNTIME_INFO_PROVIDER, "JSRuntimeInfoCollectTask#run: runtime null");
                    finishIfAllCollected();
                    continue;
                }
                String appId = runtime.getAppId();
                // If there is no app id, a base-preload engine gets the shared preload tag and any
                // other engine gets "unknown".
                if (appId == null && runtime.getRuntimeSource() == RuntimeSource.BASE_PRELOAD) {
                    appId = getBasePreloadTag();
                } else if (appId == null) {
                    appId = "unknown";
                }

                final String category;
                final PageRenderHost host = runtime.getCurrentPageRenderHost();
                if (host != null) {
                    // 渲染层已经初始化
                    RendererType rendererType = host.getRendererType();
                    // NATIVE and RN renderers share the "msc-native" label. Any renderer type not
                    // listed falls back to "msc-unknown".
                    if (rendererType == RendererType.NATIVE || rendererType == RendererType.RN) {
                        category = "msc-native";
                    } else if (rendererType == RendererType.WEBVIEW) {
                        category = "msc-web";
                    } else {
                        category = "msc-unknown";
                    }
                } else {
                    // 渲染层未初始化
                    if (runtime.getRuntimeSource() == RuntimeSource.BASE_PRELOAD) {
                        category = "msc-base-preload";
                    } else if (runtime.getRuntimeSource() == RuntimeSource.BIZ_PRELOAD) {
                        category = "msc-biz-preload";
                    }else if (runtime.getRuntimeSource() == RuntimeSource.NEW) {
                        category = "msc-runtime-new";
                    } else if (runtime.getRuntimeSource() == RuntimeSource.KEEP_ALIVE) {
                        category = "msc-runtime-keep-alive";
                    } else {
                        category = "msc-unknown";
                    }
                }
                final String finalCategory = category;
                // appId may be reassigned above, so it needs a final copy before the anonymous
                // listener can capture it.
                final String finalAppId = appId;
                runtime.requestRuntimeInfo(new RuntimeInfoListener() {
                    @Override
                    public void onResult(@Nullable RuntimeInfo runtimeInfo) {
                        Logger11.info(MSC_JS_RUNTIME_INFO_PROVIDER, "JSRuntimeInfoCollectTask#run: info-> ", runtimeInfo);
                        // A null reply adds no entry, but it is still counted so that delivery is
                        // not held back.
                        if (runtimeInfo != null) {
                            infos.add(new JSRuntimeInfo(runtimeInfo.index, runtimeInfo.timestamp, finalCategory, finalAppId));
                        }
                        finishIfAllCollected();
                    }
                });
            }
        }
    }

    public static String getBasePreloadTag () {
        return basePreloadTag;
    }
}
