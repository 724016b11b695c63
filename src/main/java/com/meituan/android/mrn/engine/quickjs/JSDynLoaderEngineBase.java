/*
 * Base for engines that count as ready only once a fixed set of native libraries, listed by the
 * subclass through getInitSoList, has been loaded through DynLoader. isEngineReady tries to load
 * each library not yet loaded, caches per-library results in initResult and sets mIsEnvReady once
 * all have loaded. When the engine is not ready, checkEngine calls onCheckEngine. That method
 * starts an optional timeout, then either requests a download of the libraries directly or
 * registers a DynLoader listener, under a per-call tag, that requests it later. The caller's
 * callback is answered by the download outcome or by the timeout, and a download outcome stops the
 * timer.
 */
package com.meituan.android.mrn.engine.quickjs;

import com.meituan.android.loader.DynLoader;
import com.meituan.android.mrn.config.horn.MRNLightEngineConfig;
import com.meituan.android.mrn.config.horn.MRNLightEngineConfigUtils;
import com.meituan.android.mrn.flowopt.MRNPageStartupOptimizationManager;
import com.meituan.android.mrn.monitor.MRNDashboard;
import com.meituan.android.mrn.utils.UIThreadUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.DownloadListener;
import unnamed.DownloadRequest;

abstract public class JSDynLoaderEngineBase implements IQuickJSEngine {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set true once every listed library has loaded; after that, isEngineReady returns without
     * touching DynLoader.
     */
    public volatile boolean mIsEnvReady;
    /**
     * Counter for loader tags, incremented under synchronized(this) so that each onCheckEngine
     * call gets a distinct number.
     */
    public volatile long count;
    /**
     * Maps each library name to its loaded flag, kept in getInitSoList order because it is a
     * LinkedHashMap. A false entry is tried again on each isEngineReady call.
     */
    public volatile Map<String, Boolean> initResult;
    /**
     * Timeout helper, created on the first registerTimeOut and re-registered on later calls.
     */
    public QjsInitRegular qjsInitRegular;
    /**
     * Written on every registerTimeOut call and read when the timer fires.
     */
    private volatile JSInitCallback timeoutCallback;

    public JSDynLoaderEngineBase() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7084549)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7084549);
            return;
        }
        // getInitSoList is called here, from the base constructor, and every name starts as not
        // loaded. A null list leaves the map empty, which isEngineReady treats as ready.
        if (initResult == null) {
            initResult = new LinkedHashMap<>();
            if (getInitSoList() != null) {
                for (String soName : getInitSoList()) {
                    initResult.put(soName, false);
                }
            }
        }
    }

    @Override
    public boolean checkEngine(final JSInitCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 11377155)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 11377155);
        }
        // A ready engine answers synchronously and returns true; otherwise loading is started and
        // the callback is answered later.
        if (isEngineReady()) {
            if (callback != null) {
                MRNLightEngineConfigUtils.log("JSDynLoaderEngineBase ", "checkEngine", "onSucceed");
                callback.onSucceed();
            }
            return true;
        } else {
            onCheckEngine(callback);
            return false;
        }
    }

    private boolean downloadQJSSo(final JSInitCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 13074699)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 13074699);
        }
        // The request names every library from getInitSoList; Arrays.asList needs that array to be
        // non-null.
        DownloadRequest request = new DownloadRequest.Builder().soList(Arrays.asList(getInitSoList())).build();
        // The boolean from toggleDownload goes back to onCheckEngine, which reads false as no
        // download under way and falls back to the init listener.
        return DynLoader.toggleDownload(new DownloadListener() {
            @Override
            public void onDynDownloadSuccess() {
                // A finished download is not enough on its own: isEngineReady runs again to
                // actually load the libraries, and the callback fails if any of them still will
                // not load.
                MRNLightEngineConfigUtils.log("JSDynLoaderEngineBase ", "onCheckEngine onDynDownloadSuccess " + isEngineReady(), "");
                unregisterTimeOut();
                if (isEngineReady()) {
                    if (callback != null) {
                        callback.onSucceed();
                    }
                } else if (callback != null) {
                    callback.onFailed();
                }
            }

            @Override
            public void onDynDownloadFailure() {
                // Stopping the timer here keeps a timeout from sending a second failure for the
                // same attempt.
                MRNLightEngineConfigUtils.log("JSDynLoaderEngineBase ", "onCheckEngine onDynDownloadFailure " + isEngineReady(), "");
                unregisterTimeOut();
                if (callback != null) {
                    callback.onFailed();
                }
            }
        }, request, true);
    }

    private void registerTimeOut(final JSInitCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 13577593)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 13577593);
            return;
        }
        // When the config switch is off, no timer is set and the caller depends on the download
        // outcome alone.
        if (!MRNLightEngineConfig.getInstance().enableQjsDynLoadInitTimeout()) {
            return;
        }
        timeoutCallback = callback;
        if (qjsInitRegular == null) {
            // Built once and reused; on timeout it answers the callback from the latest
            // registration. Later calls only re-register it.
            qjsInitRegular = new QjsInitRegular((QjsInitRegular.CallBack) () -> {
                if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 1638407)) {
                    PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 1638407);
                    return;
                }
                // The timeout is handled on the UI thread: it reports the error, then fails the
                // latest registered callback.
                UIThreadUtil.runOnUiThread(() -> {
                    if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 16719160)) {
                        PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 16719160);
                        return;
                    }
                    reportQjsInitError();
                    MRNLightEngineConfigUtils.log("JSDynLoaderEngineBase ", "registerTimeOut", "timeout");
                    JSInitCallback latest = timeoutCallback;
                    if (latest != null) {
                        latest.onFailed();
                    }
                });
            });
        }
        // Unregistering before registering restarts the timer, so overlapping checks share one
        // timer measured from the latest call.
        qjsInitRegular.unregister();
        qjsInitRegular.register();
    }

    private void unregisterTimeOut() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16620294)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16620294);
            return;
        }
        if (qjsInitRegular != null) {
            qjsInitRegular.unregister();
        }
    }

    @Override
    public boolean isEngineReady() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15279408)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15279408);
        }
        // Ready without loading anything when the flag is already set, or when there is no library
        // list or no entries to load.
        if (mIsEnvReady || getInitSoList() == null || initResult == null || initResult.size() == 0) {
            MRNLightEngineConfigUtils.log("JSDynLoaderEngineBase", "isEngineReady", "has already " + getClass().getSimpleName() + ":" + mIsEnvReady);
            return true;
        }
        MRNLightEngineConfigUtils.log("JSDynLoaderEngineBase", "isEngineReady", "start " + getClass().getSimpleName() + ":" + initResult);

        // Example with three libraries, two already true: the third is loaded only if DynLoader
        // reports it available. A successful load makes successNum 3, equal to size 3, so
        // mIsEnvReady becomes true. If it is unavailable, its entry stays false and the result is
        // false.
        int successNum = 0;
        for (Map.Entry<String, Boolean> entry : initResult.entrySet()) {
            boolean result = entry.getValue();
            String soName = entry.getKey();
            if (result) {
                MRNLightEngineConfigUtils.log("JSDynLoaderEngineBase", "isEngineReady", "has already " + getClass().getSimpleName() + ":" + soName + "  " + result);
                successNum++;
            } else {
                if (DynLoader.available(soName, 1)) {
                    result = DynLoader.load(soName);
                    MRNLightEngineConfigUtils.log("JSDynLoaderEngineBase", "isEngineReady:DynLoader.available", " " + getClass().getSimpleName() + ":" + soName + "  " + result);
                    if (result) {
                        successNum++;
                    }
                    // Only an available library has its result written back; a failed load is
                    // stored as false and tried again on the next call.
                    initResult.put(soName, result);
                }
            }
            // Recomputed after each entry; only the value after the last entry counts, and it is
            // true only when every entry counted as loaded.
            mIsEnvReady = successNum == initResult.size();
        }

        MRNLightEngineConfigUtils.log("JSDynLoaderEngineBase ", "isEngineReady", "result:" + getClass().getSimpleName() + ":" + mIsEnvReady);
        return mIsEnvReady;
    }

    public void onCheckEngine(final JSInitCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, 11174993)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, 11174993);
            return;
        }
        StringBuilder soList = new StringBuilder();
        // Builds a comma-joined list for the log only; getInitSoList must be non-null here.
        for (String so : getInitSoList()) {
            soList.append(so);
            soList.append(",");
        }
        final long loaderIndex;
        // Bumped under the instance monitor so concurrent calls cannot get the same index; the
        // first call yields mrn_qjs_engine_loader_1.
        synchronized (this) {
            loaderIndex = ++count;
        }
        final String loaderTag = "mrn_qjs_engine_loader_" + loaderIndex;
        MRNLightEngineConfigUtils.log("JSDynLoaderEngineBase ", "onCheckEngine", loaderTag + "  download so begin: " + soList.toString());
        // The timer starts before either download path, so a download that never reports back
        // still ends in onFailed when the timeout is enabled.
        registerTimeOut(callback);
        // With this switch on, the download is requested at once and the listener is only a
        // fallback when no download starts. With it off, the download waits for the listener.
        if (MRNLightEngineConfig.getInstance().enableQjsDynLoadInitOpt()) {
            boolean isDownloading = downloadQJSSo(callback);
            MRNLightEngineConfigUtils.log("JSDynLoaderEngineBase ", "onCheckEngine", loaderTag + "isDownloading = " + isDownloading);
            if (!isDownloading) {
                regidterInitDynloadInitListener(callback, loaderTag);
            }
        } else {
            regidterInitDynloadInitListener(callback, loaderTag);
        }

    }

    private void regidterInitDynloadInitListener(final JSInitCallback callback, final String loaderTag) {
        if (PatchProxy.isSupport(new Object[]{callback, loaderTag}, this, changeQuickRedirect, 14765567)) {
            PatchProxy.accessDispatch(new Object[]{callback, loaderTag}, this, changeQuickRedirect, 14765567);
            return;
        }
        // The runnable, registered under this call's loaderTag, requests the download and then
        // passes the same tag to DynLoader.h.
        DynLoader.f(loaderTag, () -> {
            if (PatchProxy.isSupport(new Object[]{callback, loaderTag}, this, changeQuickRedirect, 864171)) {
                PatchProxy.accessDispatch(new Object[]{callback, loaderTag}, this, changeQuickRedirect, 864171);
                return;
            }
            MRNLightEngineConfigUtils.log("JSDynLoaderEngineBase ", "registerInitListener", "success");
            downloadQJSSo(callback);
            DynLoader.h(loaderTag);
        });
    }

    public abstract String[] getInitSoList();

    public void reportQjsInitError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16279395)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16279395);
            return;
        }
        final MRNDashboard dashboard = MRNDashboard.newInstance();
        // The timestamp is taken now, before the asynchronous hand-off, so the recorded time is
        // when the timeout fired, not when logging ran.
        final long currentTime = System.currentTimeMillis();
        MRNPageStartupOptimizationManager.getInstance().logASync(
                () -> {
                    if (PatchProxy.isSupport(new Object[]{dashboard, "KEY_MRN_QJS_SO_INIT_TIME_OUT", currentTime}, null, changeQuickRedirect, 4277013)) {
                        PatchProxy.accessDispatch(new Object[]{dashboard, "KEY_MRN_QJS_SO_INIT_TIME_OUT", currentTime}, null,
                                changeQuickRedirect, 4277013);
                        return;
                    }
                    // Records one occurrence, value 1.0, under the timeout key.
                    dashboard.sendKV("KEY_MRN_QJS_SO_INIT_TIME_OUT", 1.0F, currentTime);
                }
        );

    }
}
