/*
 * Makes the streaming native libraries usable on demand. initSdk asks DynLoader to download five
 * named modules and reports the outcome to the optional listener. isReady loads whichever modules
 * are available and marks the initializer ready only when all five have loaded. Once ready, the
 * live and short-video licences from config are passed to the Tencent SDK singletons, each at most
 * once. The per-module flags only ever turn true, so repeated isReady calls retry just the modules
 * still missing.
 */
package com.sankuai.meituan.mtlive.init;

import android.support.annotation.Nullable;

import com.meituan.android.loader.DynLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mtlive.MTLiveManager;
import com.tencent.rtmp.TXLiveBase;
import com.tencent.ugc.TXUGCBase;

import java.util.ArrayList;
import java.util.List;

public class DynamicSdkInitializer extends LiveInitializer {
    /**
     * Shared by every PatchProxy guard in this class, including the ones inside the anonymous
     * download callback.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    static {
        com.meituan.android.paladin.b.a("a0473a49dea6c26fbf0a20a9d3b24a1e");
    }

    /*标记是否全部加载完成*/
    private volatile boolean mIsReady;
    /*分别标记每个so是否加载完成*/
    private volatile boolean mIsSdkInitialed, mIsRtmpInitialed, mIsFfmpegInitialed, mIsPlayerInitialed, mIsSdlInitialed;
    /*标记直播 Licence 是否已设置*/
    private volatile boolean mIsLiveLicenceSet;
    /*标记短视频 Licence 是否已设置*/
    private volatile boolean mIsShortLicenceSet;

    @Override
    public boolean initSdk(@Nullable final MTLiveManager.StateListener listener) {
        // When PatchProxy reports support, the dispatched value is returned instead of running the
        // body; the same guard opens every method below.
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "b2a529402836d464dd65b5404077fa31", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "b2a529402836d464dd65b5404077fa31");
        }
        // If everything is already loaded, the listener is notified at once and true tells the
        // caller there is nothing to wait for.
        if (isReady()) {
            if (listener != null) listener.onReady();
            return true;
        }
        log("begin download so");
        // These names must match the ones isReady loads; a module listed here but not checked
        // there never affects readiness.
        List<String> mtliveModules = new ArrayList<>();
        mtliveModules.add("liteavsdk");
        mtliveModules.add("traeimp-rtmp");
        mtliveModules.add("txffmpeg");
        mtliveModules.add("txplayer");
        mtliveModules.add("txsdl");
        com.meituan.android.loader.b params = new com.meituan.android.loader.b.a()
                .a(mtliveModules)
                .a();
        // The download runs asynchronously, and its outcome reaches the caller only through
        // listener.
        DynLoader.toggleDownload(new com.meituan.android.loader.a() {
            @Override
            public void a() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6040e3a4d9e283654c514c5b1a9f2fcf", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6040e3a4d9e283654c514c5b1a9f2fcf");
                    return;
                }
                log("download so success");
                // A finished download does not prove loading worked: isReady loads the modules
                // now, and any load failure gives error 202, the same code as a failed download.
                if (isReady()) {
                    if (listener != null) listener.onReady();
                } else {
                    if (listener != null) listener.onError(202);
                }
            }

            @Override
            public void b() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c783d9d3629011b93b231d4458707b84", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c783d9d3629011b93b231d4458707b84");
                    return;
                }
                log("download so failed");
                if (listener != null) listener.onError(202);
            }
        }, params, true);
        // False here means not ready yet, even if the download later succeeds, so callers must
        // rely on the listener.
        return false;
    }

    /*自定义标记判断SDK是否加载完成*/
    @Override
    public boolean isReady() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "513c634d717fcf84be16969cb793e9b5", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "513c634d717fcf84be16969cb793e9b5");
        }
        // Licences are applied again on every ready check; their own flags make repeats cheap, and
        // a config supplied after first readiness still gets its licences set.
        if (mIsReady) {
            applyLicences();
            return true;
        }

        // Each module loads only while its flag is false and DynLoader reports it available, so a
        // missing or failed module is retried on the next call and a loaded one is never reloaded.
        if (!mIsFfmpegInitialed && DynLoader.available("txffmpeg", 1)) {
            mIsFfmpegInitialed = DynLoader.load("txffmpeg");
        }

        if (!mIsRtmpInitialed && DynLoader.available("traeimp-rtmp", 1)) {
            mIsRtmpInitialed = DynLoader.load("traeimp-rtmp");
        }

        if (!mIsSdkInitialed && DynLoader.available("liteavsdk", 1)) {
            mIsSdkInitialed = DynLoader.load("liteavsdk");
        }

        if (!mIsSdlInitialed && DynLoader.available("txsdl", 1)) {
            mIsSdlInitialed = DynLoader.load("txsdl");
        }

        if (!mIsPlayerInitialed && DynLoader.available("txplayer", 1)) {
            mIsPlayerInitialed = DynLoader.load("txplayer");
        }

        log("mIsSdkInitialed: " + mIsSdkInitialed + ", mIsFfmpegInitialed: " + mIsFfmpegInitialed
                + ",mIsRtmpInitialed: " + mIsRtmpInitialed + ", mIsSdlInitialed: " + mIsSdlInitialed
                + " , mIsPlayerInitialed: " + mIsPlayerInitialed);
        // For example, if four modules loaded but txplayer was unavailable, mIsReady stays false
        // and the next call tries only txplayer.
        mIsReady = mIsSdkInitialed && mIsRtmpInitialed
                && mIsFfmpegInitialed && mIsSdlInitialed && mIsPlayerInitialed;
        if (mIsReady) {
            applyLicences();
        }
        return mIsReady;
    }


    public void applyLicences() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1aed1961504702f91bcdfd71f33f4749", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1aed1961504702f91bcdfd71f33f4749");
            return;
        }
        setLiveLicence();
        setUgcLicence();
    }

    /**
     * 设置短视频 licence
     */
    private void setUgcLicence() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b4b2987c515ea706cccfe4c54e0171f7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b4b2987c515ea706cccfe4c54e0171f7");
            return;
        }
        // With no config or no short-video licence nothing is set and the flag stays false, so a
        // later call can still apply it.
        if (config != null && config.getInitComponent() != null) {
            // The flag is raised before setLicence runs, so later calls skip this block whatever
            // that call does.
            if (mIsShortLicenceSet) return;
            mIsShortLicenceSet = true;
            UgcLicense license = config.getInitComponent();
            TXUGCBase.getInstance().setLicence(context, license.getLicenceUrl(), license.getLicenceKey());
        }
    }

    /**
     * 设置直播 Licence
     */
    private void setLiveLicence() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9dc5553614e02556c404a1d187948f10", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9dc5553614e02556c404a1d187948f10");
            return;
        }
        // This mirrors setUgcLicence, but uses getInitModule for the live licence and its own
        // flag.
        if (config != null && config.getInitModule() != null) {
            if (mIsLiveLicenceSet) return;
            mIsLiveLicenceSet = true;
            LiveLicense license = config.getInitModule();
            TXLiveBase.getInstance().setLicence(context, license.getLicenceUrl(), license.getLicenceKey());
        }
    }
}
