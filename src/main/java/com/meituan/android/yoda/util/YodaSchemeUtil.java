/*
 * Starts an in-app verification page from a URL and returns its outcome through a broadcast.
 * launchUrl appends requestCode, env and themeResId to the URL, registers the shared receiver on
 * the application context, starts the page, and adds the caller's listener to the static list kept
 * by YodaRouterTransparentActivity. When a result broadcast arrives, YodaSchemeReceiver maps its
 * errorCode to onError, onCancel or onYodaResponse on each listener that is still live, then
 * clears the list and unregisters itself. State is held in static fields, so only one request code
 * is pending at a time, and a new launch replaces it. Each method first lets PatchProxy take over
 * the call when PatchProxy reports support for that method's id.
 */
package com.meituan.android.yoda.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.activity.YodaKNBActivity;
import com.meituan.android.yoda.activity.YodaRouterTransparentActivity;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Logger;
import unnamed.MetricsReporter;

/**
 * 通过 scheme 启动 Yoda 验证页面，并通过广播接收验证结果
 */
public class YodaSchemeUtil {
    /**
     * Read by every method's PatchProxy check; when PatchProxy reports support for a method id,
     * the method passes its arguments to accessDispatch and returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(7722839603495063678L);
    }
    /**
     * 带上 requestCode 等参数启动 url 对应的页面
     * @param context 传入的context
     * @param params  要启动的 url
     * @param requestCode requestCode
     * @param environment env参数
     * @param themeResId 主题
     * @param listener 接收验证结果的listener
     */
    public static void launchUrl(Context context, String params, String requestCode, int environment, int themeResId,
            YodaResponseListener listener) {
        // Primitive arguments are boxed so the full argument list fits the Object array that
        // PatchProxy takes.
        Object[] objArr = {context, params, requestCode, new Integer(environment), new Integer(themeResId), listener};
        ChangeQuickRedirect changeQuickRedirect = YodaSchemeUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7039436)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7039436);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(params);
        Uri.Builder builder = uri.buildUpon();
        Uri uri2 = builder.appendQueryParameter("requestCode", requestCode)
                .appendQueryParameter("env", String.valueOf(environment))
                .appendQueryParameter("themeResId", String.valueOf(themeResId)).build();
        intent.setData(uri2);
        //跳转到应用内
        intent.setPackage(context.getPackageName());
        // Needed because context may not be an Activity, and a non-Activity context cannot start
        // an activity without a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Called before the page starts so the receiver is registered before the page can send a
        // result; it also records requestCode as the code reported to listeners.
        YodaSchemeReceiver.registerReceiver2(context, requestCode);
        context.startActivity(intent);
        // Listeners build up until the receiver clears them, so two launches before a result both
        // get that single result, tagged with the latest request code.
        YodaRouterTransparentActivity.addListener(listener);
        Logger.log("SchemeUtil", "launchUrl with requestCode = " + requestCode + ", listener = "
                + YodaRouterTransparentActivity.getListeners().size(), true);
    }

    public static void startInterceptVerify(Context context, String requestCode, int environment, int themeResId,
            YodaResponseListener listener) {
        Object[] objArr = {context, requestCode, new Integer(environment), new Integer(themeResId), listener};
        ChangeQuickRedirect changeQuickRedirect = YodaSchemeUtil.changeQuickRedirect;

        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2512676)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2512676);

            return;
        }
        // A null context or an empty request code ends the call with no page, no listener and no
        // metric.
        if (context == null || TextUtils.isEmpty(requestCode)) {
            return;
        }
        launchUrl(context, "yoda://www.app.example/v2/verify", requestCode, environment, themeResId, listener);
        Map<String, String> tags = new HashMap<>();
        tags.put("code", "200");
        tags.put("requestCode", requestCode);
        // Reported only after launchUrl returns, so an exception thrown during the launch skips
        // the metric.
        MetricsReporter.report(context, "yoda_mtsi_intercept_call", Arrays.asList(10f), tags);
    }

    /**
     * 启动 YodaKNBActivity
     * @param context context
     * @param url url
     */
    public static void startKnbPage(Context context, String url) {
        Object[] objArr = {context, url};
        ChangeQuickRedirect changeQuickRedirect = YodaSchemeUtil.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16261426)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16261426);
            return;
        }

        // A null context or an empty url is ignored, with no log and no error.
        if (context != null && !TextUtils.isEmpty(url)) {
            Logger.log("SchemeUtil", "startYodaKNBPage, url = " + url, true);
            Intent intent = new Intent(context, YodaKNBActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }

    /**
     * 接收验证结果广播，并回调给已添加的 listener
     */
    static class YodaSchemeReceiver extends BroadcastReceiver {
        /**
         * One shared receiver, created lazily and reused across registrations.
         */
        public static YodaSchemeReceiver instance;
        /**
         * True from a registration until the unregister at the end of onReceive; it stops the same
         * instance from being registered twice.
         */
        public static boolean registered;
        /**
         * Request code passed to every listener callback; it is overwritten on each registration,
         * even when the receiver is already registered.
         */
        public static String pendingCode;
        public static ChangeQuickRedirect changeQuickRedirect;

        public static void registerReceiver2(Context context, String requestCode) {
            Object[] objArr = {context, requestCode};
            ChangeQuickRedirect changeQuickRedirect2 = YodaSchemeReceiver.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12995572)) {
                PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12995572);
                return;
            }
            // Set before the registered check so the latest launch's code is the one reported.
            pendingCode = requestCode;
            if (registered) {
                return;
            }
            if (instance == null) {
                instance = new YodaSchemeReceiver();
            }
            IntentFilter filter = new IntentFilter("com.meituan.android.yoda.result");
            // From Android 13 an export flag is accepted here; RECEIVER_NOT_EXPORTED limits
            // delivery to broadcasts sent by this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The application context keeps the registration independent of the lifetime of
                // the launching component.
                context.getApplicationContext().registerReceiver(instance, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.getApplicationContext().registerReceiver(instance, filter);
            }
            registered = true;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Object[] objArr = {context, intent};
            ChangeQuickRedirect changeQuickRedirect2 = YodaSchemeReceiver.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15742815)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15742815);
                return;
            }
            // A missing errorCode extra defaults to -2 and is handled as an internal error; values
            // other than -2, -1, 0 and 1 call no listener, but the list is still cleared and the
            // receiver unregistered.
            int errorCode = intent.getIntExtra("errorCode", -2);
            Logger.log("SchemeUtil", "onReceive, code = " + errorCode, true);
            try {
                // Listeners are weak references, so entries that are null or already collected are
                // skipped.
                List<WeakReference<YodaResponseListener>> listeners = YodaRouterTransparentActivity.getListeners();
                switch (errorCode) {
                    case -2:
                        if (listeners != null) {
                            for (WeakReference<YodaResponseListener> ref : listeners) {
                                Logger.log("SchemeUtil", "onReceive, callback error.", true);
                                if (ref != null) {
                                    YodaResponseListener listener = ref.get();
                                    if (listener != null) {
                                        listener.onError(pendingCode, new Error(-2, "内部错误"));
                                    }
                                }
                            }
                        }
                        break;
                    case -1:
                        if (listeners != null) {
                            for (WeakReference<YodaResponseListener> ref : listeners) {
                                Logger.log("SchemeUtil", "onReceive, callback error.", true);
                                if (ref != null) {
                                    YodaResponseListener listener = ref.get();
                                    if (listener != null) {
                                        // e_code defaults to -1 when absent, and e_msg may be
                                        // null.
                                        int code = intent.getIntExtra("e_code", -1);
                                        String msg = intent.getStringExtra("e_msg");
                                        Logger.log("SchemeUtil",
                                                "onReceive, callback -1 ,errorCode: " + code + " ,errorMessage: " + msg,
                                                true);
                                        listener.onError(pendingCode, new Error(code, msg));
                                    }
                                }
                            }
                        }
                        break;
                    case 0:
                        if (listeners != null) {
                            for (WeakReference<YodaResponseListener> ref : listeners) {
                                Logger.log("SchemeUtil", "onReceive, callback cancel.", true);
                                if (ref != null) {
                                    YodaResponseListener listener = ref.get();
                                    if (listener != null) {
                                        listener.onCancel(pendingCode);
                                    }
                                }
                            }
                        }
                        break;
                    case 1:
                        // responseCode from the broadcast is passed unchanged to each listener as
                        // the success result.
                        String code = intent.getStringExtra("responseCode");
                        if (listeners != null) {
                            for (WeakReference<YodaResponseListener> ref : listeners) {
                                Logger.log("SchemeUtil", "onReceive, callback success.", true);
                                if (ref != null) {
                                    YodaResponseListener listener = ref.get();
                                    if (listener != null) {
                                        listener.onYodaResponse(pendingCode, code);
                                    }
                                }
                            }
                        }
                        break;
                }
            } catch (Exception e) {
            } finally {
                // In a finally block, so the list is emptied even after a listener throws, and a
                // listener added before this point is called for at most one result.
                YodaRouterTransparentActivity.clearListeners();
                Logger.log("SchemeUtil", "callback complete, clear listener list.", true);
            }
            // Unregistering and resetting registered lets the next launchUrl register the receiver
            // again.
            context.unregisterReceiver(this);
            registered = false;
        }

        public YodaSchemeReceiver() {}
    }
}
