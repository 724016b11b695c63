/*
 * Sends a page-preload message for the page being launched from a dedicated background thread.
 * execute creates a single-thread executor, submits one job and shuts the executor down, so the
 * thread ends once that job is done. The returned future completes with null when the job ends
 * normally, whether or not preloading was enabled or sent. The job reads the page path and app
 * info from the PathService and MetaInfoService results in the TaskContext, sends them through the
 * engine's RendererService and marks the engine as service pre-inited.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.msc.common.support.java.util.concurrent.CompletableFuture;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.engine.MSCHornRollbackConfig;
import com.meituan.msc.modules.page.render.RendererType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import com.meituan.android.paladin.Paladin;

public class PreInitTask extends AsyncCommand<Void> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies the app config, the page manager, the renderer module and the preloadType that the
     * job may relabel.
     */
    public AppEngine engine;
    /**
     * Added to the message only when the preload-scene experiment is on.
     */
    public String preloadScene;
    public Boolean preload;

    static {
        Paladin.record(540318532299177516L);
    }

    public PreInitTask(@NonNull AppEngine engine, Boolean preload, String preloadScene) {
        super("ServicePreInitTask");
        if (PatchProxy.isSupport(new Object[]{engine, preload, preloadScene}, this, changeQuickRedirect, 14196031)) {
            PatchProxy.accessDispatch(new Object[]{engine, preload, preloadScene}, this, changeQuickRedirect, 14196031);
            return;
        }
        this.engine = engine;
        this.preloadScene = preloadScene;
        this.preload = preload;
    }

    @Override
    public CompletableFuture<Void> execute(final TaskContext taskContext) {
        if (PatchProxy.isSupport(new Object[]{taskContext}, this, changeQuickRedirect, 2862162)) {
            return (CompletableFuture) PatchProxy.accessDispatch(new Object[]{taskContext}, this, changeQuickRedirect, 2862162);
        }
        // Completed from the worker thread, so callers see the result only after the job has run.
        final CompletableFuture<Void> future = new CompletableFuture<>();
        ExecutorService mExecutorService = Jarvis.newSingleThreadExecutor("MSC-Launch-ServicePreInit");
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // Pre-init runs if either the remote switch or the app config enables it.
                // Otherwise the future is simply completed.
                if (MSCHornRollbackConfig.enableServicePreInit() || engine.getAppConfig().isServicePreInitEnabled()) {
                    PerfTrace.begin("ServicePreInitTask");
                    RendererType type = RendererType.WEBVIEW;

                    String path = "";
                    // The path comes from the PathService task's result when that task exists. An
                    // empty or missing result falls back to the page manager's launch page path,
                    // and the renderer type is then looked up for whichever path was chosen.
                    Task pageService = taskContext.getTask(PathService.class);
                    if (pageService != null) {
                        path = taskContext.getResult((PathService) pageService);
                    }
                    if (TextUtils.isEmpty(path)) {
                        path = engine.getPageManager().getLaunchPagePath();
                    }
                    type = engine.getPageManager().getRendererType(path);
                    Task fetchMetaInfoTask = taskContext.getTask(MetaInfoService.class);
                    // Without the meta-info task there is no app info to send, so the job logs,
                    // completes the future and returns before anything is sent.
                    if (fetchMetaInfoTask == null) {
                        Logger.info("ServicePreInitTask", "fetchMetaInfoTask is null");
                        future.complete(null);
                        return;
                    }
                    AppInfo appInfo = taskContext.getResult((MetaInfoService) fetchMetaInfoTask);
                    RendererService rendererService = engine.getModule(RendererService.class);
                    Map<String, Object> msg = new HashMap<>();
                    msg.put("path", path);
                    // engineType is webview only for the WEBVIEW renderer; every other type
                    // reports native.
                    msg.put("engineType", type == RendererType.WEBVIEW ? "webview" : "native");
                    msg.put("isTab", engine.getAppConfig().isTabPage(path));
                    msg.put("appId", appInfo.getAppId());
                    // When the experiment is on, the scene is added and an engine marked
                    // bizPreload is relabeled pagePreload.
                    if(ExperimentUtils.isPreloadSceneEnabled()){
                        msg.put("preloadScene", preloadScene);
                        if ("bizPreload".equals(engine.preloadType)) {
                            engine.preloadType = "pagePreload";
                        }
                    }
                    msg.put("appName", appInfo.getAppName());
                    msg.put("version", appInfo.getVersion());
                    msg.put("buildId", appInfo.getBuildId());
                    msg.put("publishId", appInfo.getPublishId());
                    msg.put("openType", "appLaunch");

                    // The map is serialized to a JSON string for the renderer. The engine is
                    // flagged as pre-inited only after the send call returns.
                    rendererService.sendPagePreload(JsonBuilder.fromMap(msg).toString(), -1);
                    engine.setServicePreInited(true);
                    // The sent log is skipped when the rollback switch is on.
                    if (!MSCHornRollbackConfig.rollbackPagePreloadLog()) {
                        Logger.info("ServicePreInitTask", "AppListener-onPagePreload sent");
                    }
                    PerfTrace.end("ServicePreInitTask");
                }
                future.complete(null);
            }
        });
        // shutdown does not cancel the job already submitted: it runs to the end, and then the
        // thread is released.
        mExecutorService.shutdown();
        return future;
    }

}
