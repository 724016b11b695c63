/*
 * Forwards MSC business preload requests to PreloadManager. Each caller's PreloadCallback2 is
 * wrapped in a PreloadCallback, which converts PreloadResultData to PreloadMSCBizData and passes
 * errors and cancels through unchanged. preloadBizWebViewOnly takes its own path: it records a
 * metric, cancels at once outside the main process, and starts host init when the environment is
 * not ready. It then asks AppPreloader to preload only a WebView and builds the result itself. A
 * null PreloadCallback2 is accepted on every path, since each use is guarded by a null check, and
 * each method first lets PatchProxy run a registered replacement for its id.
 */
package com.meituan.msc.modules.preload;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.meituan.msc.common.lib.preload.IMSCPreloadBiz;
import com.meituan.msc.common.lib.preload.PreloadMSCBizData;
import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.msc.modules.reporter.MSCReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.ProcessUtils;

import unnamed.Logger11;
import unnamed.PreloadCallback2;
import unnamed.RequestCallback4;

@Keep
public class MSCPreloadBizImpl implements IMSCPreloadBiz {
    /**
     * Holds the same text as the literal tag passed to Logger11 in this class.
     */
    public static final String TAG = "MSCPreloadBizImpl";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Adapts PreloadManager's result callback to the caller's PreloadCallback2; each forwarding
     * preloadBiz call below creates a new instance.
     */
    private static class PreloadCallback implements RequestCallback4<PreloadResultData> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * May be null; every handler checks it before forwarding, so a caller without a callback
         * gets no notification at all.
         */
        public PreloadCallback2 callback;

        public PreloadCallback(@Nullable PreloadCallback2 preloadCallback2) {
            Object[] objArr = {preloadCallback2};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13810082)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13810082);
            } else {
                this.callback = preloadCallback2;
            }
        }

        /**
         * Copies only preloadWebView, appId and targetPath; any other data in PreloadResultData
         * does not reach the caller.
         */
        private PreloadMSCBizData convert(PreloadResultData preloadResultData) {
            Object[] objArr = {preloadResultData};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3535887)) {
                return (PreloadMSCBizData) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3535887);
            }
            PreloadMSCBizData preloadMSCBizData = new PreloadMSCBizData();
            preloadMSCBizData.preloadWebView = preloadResultData.preloadWebView;
            preloadMSCBizData.appId = preloadResultData.appId;
            preloadMSCBizData.targetPath = preloadResultData.targetPath;
            return preloadMSCBizData;
        }

        @Override
        public void onError(String str, Exception exc) {
            Object[] objArr = {str, exc};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4341484)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4341484);
                return;
            }
            PreloadCallback2 preloadCallback2 = this.callback;
            if (preloadCallback2 != null) {
                preloadCallback2.onError(str, exc);
            }
        }

        @Override
        public void onSuccess(PreloadResultData preloadResultData) {
            Object[] objArr = {preloadResultData};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 535797)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 535797);
                return;
            }
            PreloadCallback2 preloadCallback2 = this.callback;
            if (preloadCallback2 != null) {
                preloadCallback2.onPreloaded(convert(preloadResultData));
            }
        }

        @Override
        public void onCancel() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6258804)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6258804);
                return;
            }
            PreloadCallback2 preloadCallback2 = this.callback;
            if (preloadCallback2 != null) {
                preloadCallback2.onCancel();
            }
        }
    }

    static {
        com.meituan.android.paladin.a.c(263238090768494720L);
    }

    /**
     * Both strings and the wrapped callback go unchanged to PreloadManager.preloadBiz; no process
     * check or host init happens here.
     */
    public void preloadBiz(Context context, String str, String str2, PreloadCallback2 preloadCallback2) {
        Object[] objArr = {context, str, str2, preloadCallback2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 948408)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 948408);
        } else {
            PreloadManager.getInstance().preloadBiz(context, str, str2, new PreloadCallback(preloadCallback2));
        }
    }

    /**
     * Unlike the other entry points, this one goes through neither PreloadManager nor
     * PreloadCallback.
     */
    public void preloadBizWebViewOnly(Context context, final String str, final PreloadCallback2 preloadCallback2) {
        Object[] objArr = {context, str, preloadCallback2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10034118)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10034118);
        } else {
            // The metric is recorded before the process check, so it is counted even for calls
            // that end up cancelled.
            new MSCReporter().record("msc.preload.msc.webview.only").p("appId", str).m();
            Logger11.i("MSCPreloadBizImpl", "#preloadBizWebViewOnly, start");
            // Outside the main process no preload happens, and the caller gets onCancel, never
            // onError or onPreloaded.
            if (!ProcessUtils.isMainProcess(context)) {
                Logger11.i("MSCPreloadBizImpl", str + " call preloadBiz at sub process, cancel preloadBizWebViewOnly");
                if (preloadCallback2 != null) {
                    preloadCallback2.onCancel();
                }
            } else {
                // Host init is started, if needed, before the WebView preload is requested.
                if (!MSCEnvHelper.isInited()) {
                    MSCEnvHelper.startHostInit(context);
                }
                // The AppEngine passed to onSuccess is not read. The result carries only the app
                // id, with preloadWebView set to true, and targetPath is not set.
                RequestCallback4<com.meituan.msc.modules.engine.AppEngine> webViewCallback = new RequestCallback4<com.meituan.msc.modules.engine.AppEngine>() {
                    @Override
                    public void onError(String str2, Exception exc) {
                        Logger11.i("MSCPreloadBizImpl", "#preloadBizWebViewOnly, fail");
                        PreloadCallback2 callback = preloadCallback2;
                        if (callback != null) {
                            callback.onError(str2, exc);
                        }
                    }

                    @Override
                    public void onSuccess(com.meituan.msc.modules.engine.AppEngine runtime) {
                        Logger11.i("MSCPreloadBizImpl", "#preloadBizWebViewOnly, success");
                        if (preloadCallback2 != null) {
                            PreloadMSCBizData preloadMSCBizData = new PreloadMSCBizData();
                            preloadMSCBizData.appId = str;
                            preloadMSCBizData.preloadWebView = true;
                            preloadCallback2.onPreloaded(preloadMSCBizData);
                        }
                    }

                    @Override
                    public void onCancel() {
                        Logger11.i("MSCPreloadBizImpl", "#preloadBizWebViewOnly, cancel");
                        PreloadCallback2 callback = preloadCallback2;
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                };
                AppPreloader.INSTANCE.preloadWebViewOnly(str, webViewCallback);
            }
        }
    }

    /**
     * The boolean is boxed as a Byte (1 for true, 0 for false) only to fit PatchProxy's Object
     * array; preloadBizWithOptions still receives it as a boolean.
     */
    public void preloadBiz(Context context, String str, String str2, boolean z, String str3, PreloadCallback2 preloadCallback2) {
        Object[] objArr = {context, str, str2, new Byte(z ? (byte) 1 : (byte) 0), str3, preloadCallback2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2416390)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2416390);
        } else {
            PreloadManager.getInstance().preloadBizWithOptions(context, str, str2, z, str3, new PreloadCallback(preloadCallback2));
        }
    }

    /**
     * Differs from the overload above only in where the boolean sits among the strings: after the
     * third string instead of before it. A call with those arguments swapped therefore reaches
     * preloadBizWithOptions instead of preloadBizWithExtra.
     */
    public void preloadBiz(Context context, String str, String str2, String str3, boolean z, PreloadCallback2 preloadCallback2) {
        Object[] objArr = {context, str, str2, str3, new Byte(z ? (byte) 1 : (byte) 0), preloadCallback2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16492829)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16492829);
        } else {
            PreloadManager.getInstance().preloadBizWithExtra(context, str, str2, str3, z, new PreloadCallback(preloadCallback2));
        }
    }

    /**
     * Unlike preloadBizWebViewOnly, this method makes no main-process check before forwarding to
     * preloadBizSupportSubProcess.
     */
    public void preloadMSCAppSupportSubProcessBiz(Context context, String str, String str2, boolean z, PreloadCallback2 preloadCallback2) {
        Object[] objArr = {context, str, str2, new Byte(z ? (byte) 1 : (byte) 0), preloadCallback2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15591335)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15591335);
        } else {
            PreloadManager.getInstance().preloadBizSupportSubProcess(context, str, str2, z, new PreloadCallback(preloadCallback2));
        }
    }
}
