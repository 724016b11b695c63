package unnamed;

import android.app.Application;
import android.content.Context;

import com.dianping.imagemanager.DPNetworkVideoView;
import com.dianping.videoview.base.IMVideoEnvironment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Configures several process-wide singletons for images and video. The constructor keeps an
 * application context, and the fluent setters write straight into ImageConfig2, DPImageEnvironment
 * and AppEnvironment. init then initializes the environments with that context and hands the
 * service object to each place that takes it. Because all of this lands in singletons, every
 * instance changes the same global state.
 */
public class VideoEnvironmentInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(7793075568213485613L);
    }

    public Context appContext;

    public VideoEnvironmentInitializer(Context appContext) {
        Object[] args = {appContext};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13947080)) {
            PatchProxy.accessDispatch(args, this, redirect, 13947080);
            return;
        }
        // A non-Application context is replaced by its application context so that an Activity is
        // not retained. A null context throws NullPointerException here.
        if (appContext instanceof Application) {
            this.appContext = appContext;
        } else {
            this.appContext = appContext.getApplicationContext();
        }
    }

    public void init(MApiService2 mApiService) {
        Object[] args = {mApiService};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1511975)) {
            PatchProxy.accessDispatch(args, this, redirect, 1511975);
            return;
        }
        AppEnvironment.getInstance().init(appContext);
        DPImageEnvironment.getInstance().init(appContext);
        IMVideoEnvironment.getInstance().ensureInit(appContext);
        ImageConfig2.getInstance().init(appContext);
        StartupState.startupConfig = mApiService;
        DPNetworkVideoView.D = mApiService;
        ImageConfig2.getInstance().setListener(mApiService);
    }

    public VideoEnvironmentInitializer setCacheSizes(int imgCache, int videoCache) {
        Object[] args = {Integer.valueOf(imgCache), Integer.valueOf(videoCache)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16612471)) {
            // A dispatched call returns whatever object the dispatch yields, cast to this type.
            return (VideoEnvironmentInitializer) PatchProxy.accessDispatch(args, this, redirect, 16612471);
        }
        // imgCache is written to legacyHeight and videoCache to legacyWidth, so setCacheSizes(50,
        // 100) leaves legacyHeight 50 and legacyWidth 100.
        ImageConfig2.getInstance().legacyHeight = imgCache;
        ImageConfig2.getInstance().legacyWidth = videoCache;
        return this;
    }

    public VideoEnvironmentInitializer setTimeout(int sizeMode) {
        Object[] args = {Integer.valueOf(sizeMode)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12412057)) {
            return (VideoEnvironmentInitializer) PatchProxy.accessDispatch(args, this, redirect, 12412057);
        }
        // The value is stored as DPImageEnvironment.sizeMode, and this is returned for chaining.
        DPImageEnvironment.getInstance().sizeMode = sizeMode;
        return this;
    }

    public VideoEnvironmentInitializer setListener(PvReporter2 pvReporter) {
        Object[] args = {pvReporter};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14245982)) {
            return (VideoEnvironmentInitializer) PatchProxy.accessDispatch(args, this, redirect, 14245982);
        }
        // The reporter becomes AppEnvironment.monitorService, replacing any earlier one for the
        // whole process.
        AppEnvironment.getInstance().monitorService = pvReporter;
        return this;
    }
}
