/*
 * Copies launch settings into the JS service engine as a background command: execute hands back
 * its future at once and does the work on a private single-thread executor. The job reads a
 * LaunchInfo from the engine and takes its "service" JSON config and its base info. When engine.t0
 * is set, it passes the base info through ScreenAdaptationUtil with a scale factor of 1.0. Both
 * values then go, as strings, to the ServiceEngineModule's b3 under __mmpHornConfig and
 * __mmpSystemInfo, but only when the engine's service host exists and its n() is a
 * CatalystInstanceImpl.
 */
package unnamed;

import com.meituan.msc.common.support.java.util.concurrent.CompletableFuture;
import com.meituan.msc.jse.bridge.CatalystInstanceImpl;
import com.meituan.msc.modules.apploader.LaunchInfo;
import com.meituan.msc.modules.engine.BaseJSEngineServiceModule;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class HornInjectTask extends AsyncCommand<Void> {
    static {
        com.meituan.android.paladin.a.c(-3992564759055679441L);
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    public String taskName;
    public com.meituan.msc.modules.engine.AppEngine engine;


    public HornInjectTask(com.meituan.msc.modules.engine.AppEngine appEngine) {
        super("InjectHornAndBaseInfoTask");
        Object[] objArr = {appEngine};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy supports this method id, the call goes to PatchProxy.accessDispatch and
        // the body is skipped, so taskName and engine stay unset; every method here opens with the
        // same kind of guard.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3139367)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3139367);
        } else {
            this.taskName = "InjectHornAndBaseInfoTask";
            this.engine = appEngine;
        }
    }


    @Override
    public CompletableFuture<Void> execute(TaskContext2 taskContext) {
        Object[] objArr = {taskContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12496752)) {
            return (CompletableFuture) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12496752);
        }
        final CompletableFuture<Void> future = new CompletableFuture<>();
        // A new executor is made on each execute call and shut down in the finally block after its
        // one task, so no worker thread outlives the job.
        final ExecutorService executor = Jarvis.newSingleThreadExecutor("InjectHornAndBaseInfoTask");
        // Runs the injection on its own thread; the future is completed with null on every path.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Without a LaunchInfo there is nothing to inject, so the job ends here
                    // without touching the service engine.
                    LaunchInfo launchInfo = (LaunchInfo) HornInjectTask.this.engine.Y(LaunchInfo.class);
                    if (launchInfo == null) {
                        future.k(null);
                        return;
                    }
                    JSONObject mSCHornConfig = launchInfo.I2("service");
                    Object baseInfo = launchInfo.baseInfo();
                    if (HornInjectTask.this.engine.t0) {
                        baseInfo = ScreenAdaptationUtil.appendScaleFactor(baseInfo, 1.0f);
                        Logger11.info("InjectHornAndBaseInfoTask", "service inject dipScaleFactor, _mmpSystemInfo: " + baseInfo.toString());
                    }
                    // The host is read through a WeakReference whose get() is called at once; a
                    // null host skips injection.
                    com.meituan.msc.modules.service.d_2 serviceHost = (com.meituan.msc.modules.service.d_2) new WeakReference<>(HornInjectTask.this.engine.Q()).get();
                    if (serviceHost != null) {
                        // Injection happens only when the host's n() is a CatalystInstanceImpl;
                        // any other type ends the job with nothing written.
                        if (serviceHost.n() instanceof CatalystInstanceImpl) {
                            BaseJSEngineServiceModule serviceEngineModule = (ServiceEngineModule) HornInjectTask.this.engine.Y(ServiceEngineModule.class);
                            if (serviceEngineModule != null) {
                                // Each value is its string form with ";1" appended, so a config of
                                // {"k":1} is sent as {"k":1};1.
                                serviceEngineModule.b3("__mmpHornConfig", mSCHornConfig.toString() + ";1");
                                serviceEngineModule.b3("__mmpSystemInfo", baseInfo.toString() + ";1");
                            }
                            future.k(null);
                            return;
                        }
                        future.k(null);
                        return;
                    }
                    future.k(null);
                } catch (Exception e) {
                    future.k(null);
                } finally {
                    executor.shutdown();
                }
            }
        });
        // Returned at once, before the submitted runnable has necessarily run.
        return future;
    }


    @Override
    public String getName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13095923) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13095923) : "InjectHornAndBaseInfoTask";
    }
}
