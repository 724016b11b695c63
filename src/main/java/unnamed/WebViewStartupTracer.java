/*
 * Records timestamps and state for one WebView startup in a StartupInfo held by a lazily created,
 * process-wide instance. Callers fetch it with getInstance and call the mark methods as preload,
 * initialization, core init, page start, load and ready happen. Each mark method stores
 * SystemClock.elapsedRealtime or other state in startupInfo and returns this, so calls can be
 * chained. reset ends the cycle: it drops the shared instance, marks later cycles as not first,
 * and registers a callback with CallbackValueHolder that reports the collected info when it
 * receives an AppInfoProvider2. The next getInstance starts over with a fresh StartupInfo.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.os.SystemClock;

import com.meituan.mtwebkit.MTValueCallback;
import com.meituan.mtwebkit.internal.MTWebViewFromLocalStorageContext;
import com.meituan.mtwebkit.internal.MTWebViewManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WebViewStartupTracer {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-66416660408133433L);
    }

    /**
     * volatile so that the double-checked creation in getInstance publishes a fully constructed
     * tracer to other threads.
     */
    public static volatile WebViewStartupTracer instance;
    /**
     * True until the first reset, then false from then on. markInitStart copies it into
     * startupInfo.
     */
    public static volatile boolean firstFlag = true;
    /**
     * Set to null by reset, so a tracer must not be marked once it has been reset.
     */
    public WebViewStartupReporter.StartupInfo startupInfo;

    public WebViewStartupTracer() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WebViewStartupTracer.changeQuickRedirect;
        // When PatchProxy reports a patch for this method, the call is handed to it and the normal
        // body is skipped. The same check opens every method here.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8485072)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8485072);
            return;
        }
        startupInfo = new WebViewStartupReporter.StartupInfo();
    }

    public static WebViewStartupTracer getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WebViewStartupTracer.changeQuickRedirect;
        // This is a static method, so the target passed is null and the patch's return value is
        // used as the instance.
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7154028)) {
            return (WebViewStartupTracer) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7154028);
        }
        if (instance == null) {
            synchronized (WebViewStartupTracer.class) {
                // Checked again under the lock, so two threads racing past the first check create
                // only one tracer.
                if (instance == null) {
                    instance = new WebViewStartupTracer();
                }
            }
        }
        return instance;
    }

    // 预加载开始
    public WebViewStartupTracer markPreloadStart() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WebViewStartupTracer.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2949279)) {
            return (WebViewStartupTracer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2949279);
        }
        // Preload records the local storage state alongside its start time.
        startupInfo.localStorageState = MTWebViewFromLocalStorageContext.c();
        // elapsedRealtime is monotonic and counts deep sleep, so phase durations are taken as
        // differences between these fields.
        startupInfo.preloadStartTime = SystemClock.elapsedRealtime();
        return this;
    }

    /**
     * 初始化开始
     */
    public WebViewStartupTracer markInitStart() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WebViewStartupTracer.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4227906)) {
            return (WebViewStartupTracer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4227906);
        }
        startupInfo.initStartTime = SystemClock.elapsedRealtime();
        // Snapshot of the static flag, so a later reset does not change what this cycle reports.
        startupInfo.firstFlag = firstFlag;
        startupInfo.isPreload = PreloadManager.getInstance().isPreload();
        startupInfo.preloadInfo = PreloadManager.getInstance().getPreloadInfo();
        startupInfo.lazySingletonValue = LazySingleton.getInstance().getValue();

        WebViewLogger.log("MTWebViewStartUpInstance", "MTWebView开始初始化, firstFlag: " + firstFlag + ", isPreload: " + startupInfo.isPreload);
        return this;
    }

    /**
     * 初始化完成
     */
    public WebViewStartupTracer markInitFinish(String businessName) {
        Object[] args = {businessName};
        ChangeQuickRedirect changeQuickRedirect = WebViewStartupTracer.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13348737)) {
            return (WebViewStartupTracer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13348737);
        }
        startupInfo.initFinishTime = SystemClock.elapsedRealtime();
        PackageInfo info = MTWebViewManager.o();
        // versionCode stays unset when no package info is available.
        if (info != null) {
            startupInfo.versionCode = info.versionCode;
        }
        startupInfo.status = MTWebViewManager.t();
        startupInfo.businessName = businessName;

        WebViewLogger.log("MTWebViewStartUpInstance", "MTWebView完成初始化, status: " + startupInfo.status + ", businessName: " + startupInfo.businessName);
        return this;
    }

    /**
     * 页面load完成
     */
    public WebViewStartupTracer markLoaded() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WebViewStartupTracer.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7908563)) {
            return (WebViewStartupTracer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7908563);
        }
        startupInfo.loadedTime = SystemClock.elapsedRealtime();
        return this;
    }

    /**
     * 页面准备好
     */
    public WebViewStartupTracer markReady() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WebViewStartupTracer.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2782432)) {
            return (WebViewStartupTracer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2782432);
        }
        startupInfo.readyTime = SystemClock.elapsedRealtime();
        return this;
    }

    /**
     * 开始加载url
     */
    public WebViewStartupTracer markPageStart() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WebViewStartupTracer.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12349533)) {
            return (WebViewStartupTracer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12349533);
        }
        startupInfo.pageStartTime = SystemClock.elapsedRealtime();
        return this;
    }

    public WebViewStartupTracer markCoreInit() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WebViewStartupTracer.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12273792)) {
            return (WebViewStartupTracer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12273792);
        }
        startupInfo.coreInitTime = SystemClock.elapsedRealtime();
        return this;
    }

    public void reset() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WebViewStartupTracer.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2698485)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2698485);
            return;
        }
        // Uses the same lock as getInstance, so the next getInstance builds a new tracer that
        // already sees firstFlag as false.
        synchronized (WebViewStartupTracer.class) {
            firstFlag = false;
            instance = null;
        }
        // Captured in a local because the field is cleared below. The callback reports this object
        // whenever it fires.
        final WebViewStartupReporter.StartupInfo info = startupInfo;
        CallbackValueHolder.getInstance().addCallback(new MTValueCallback<AppInfoProvider2>() {
            @Override
            public void onReceiveValue(AppInfoProvider2 appInfoProvider) {
                WebViewStartupReporter.report(appInfoProvider, info);
            }
        });
        startupInfo = null;
    }
}
