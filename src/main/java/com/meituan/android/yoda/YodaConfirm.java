package com.meituan.android.yoda;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.android.yoda.config.launch.LaunchConfig;
import com.meituan.android.yoda.config.ui.UiConfig;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.YodaSchemeUtil;

import java.util.HashSet;
import java.util.Set;

import rx.functions.Action1;
import unnamed.Logger;
import unnamed.YodaUiConfig;

/**
 * Entry point of a verification: a caller that received a request code from a risk check starts
 * the verification page for it and hears the outcome through its {@link YodaResponseListener}.
 * The page is opened through the Yoda scheme (see {@link YodaSchemeUtil}); its result comes back
 * by broadcast.
 */
public final class YodaConfirm {
    /** Version of the verification SDK, sent to servers in the yodaVersion header. */
    public static final String VERSION = "1.18.0.174";
    public static final String VERIFY_URL = "yoda://www.app.example/v2/verify";

    /** Request codes whose verification has been started and not yet answered. */
    private static final Set<String> sConfirming = new HashSet<>();
    private static volatile boolean sInterceptReady = true;

    private final FragmentActivity activity;
    private final YodaResponseListener listener;
    private YodaUiConfig uiConfig;

    private YodaConfirm(FragmentActivity activity, YodaResponseListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static YodaConfirm getInstance(FragmentActivity activity, YodaResponseListener listener) {
        // Each verification starts with the default look unless its caller registers one.
        UiConfig.getInstance().reset();
        return new YodaConfirm(activity, listener);
    }

    public static String getVersion() {
        return VERSION;
    }

    /** Whether the intercept route (a 418 reply handed to the verification page) may be used. */
    public static boolean isInterceptReady() {
        return sInterceptReady;
    }

    public static void setInterceptReady(boolean ready) {
        sInterceptReady = ready;
    }

    /** Starts the verification for a request code that a network interceptor received. */
    public static void interceptConfirm(Context context, String requestCode, YodaResponseListener listener) {
        Logger.log("YodaConfirm", "interceptConfirm, requestCode = " + requestCode, true);
        ConfirmListener confirmListener = new ConfirmListener(requestCode, listener);
        LaunchConfig.getInstance().setLaunch(confirmListener, -1);
        YodaSchemeUtil.startInterceptVerify(context, requestCode, 0, -1, confirmListener);
    }

    public YodaConfirm registerBusinessUIConfig(YodaUiConfig config) {
        this.uiConfig = config;
        if (config != null) {
            UiConfig.getInstance().apply(config.uiConfig, config.theme, config.toolbarTitle);
        } else {
            UiConfig.getInstance().reset();
        }
        return this;
    }

    public YodaUiConfig getUiConfig() {
        return uiConfig;
    }

    /**
     * Starts the verification of requestCode. A missing activity or request code is reported at
     * once as a parameter error; a second start of a code still in progress is dropped.
     */
    public YodaConfirm startConfirm(String requestCode) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(requestCode)) {
            if (listener != null) {
                listener.onError(requestCode, new Error(-1, "参数错误"));
            }
            return this;
        }
        getConcurrencyInvokeFilter().call(requestCode);
        return this;
    }

    /** The action that starts a verification unless the same request code is already running. */
    public Action1 getConcurrencyInvokeFilter() {
        return ConcurrencyInvokeFilterAction.create(this);
    }

    static void _lambda$getConcurrencyInvokeFilter$0(YodaConfirm confirm, Object o) {
        String requestCode = String.valueOf(o);
        synchronized (sConfirming) {
            if (!sConfirming.add(requestCode)) {
                Logger.log("YodaConfirm", "startConfirm ignored, already confirming " + requestCode, true);
                return;
            }
        }
        int theme = confirm.uiConfig != null ? confirm.uiConfig.theme : -1;
        ConfirmListener listener = new ConfirmListener(requestCode, confirm.listener);
        LaunchConfig.getInstance().setLaunch(listener, theme);
        try {
            YodaSchemeUtil.launchUrl(confirm.activity, VERIFY_URL, requestCode, 0, theme, listener);
        } catch (RuntimeException e) {
            // The verification page could not be opened (no activity takes the scheme).
            Logger.log("YodaConfirm", "startConfirm failed: " + e.getMessage(), true);
            listener.onError(requestCode, new Error(-2, "内部错误"));
        }
    }

    /** Clears the in-progress mark of a request code, then hands the outcome on. */
    private static final class ConfirmListener implements YodaResponseListener {
        private final String requestCode;
        private final YodaResponseListener target;

        ConfirmListener(String requestCode, YodaResponseListener target) {
            this.requestCode = requestCode;
            this.target = target;
        }

        private void done() {
            synchronized (sConfirming) {
                sConfirming.remove(requestCode);
            }
        }

        @Override
        public void onCancel(String responseCode) {
            done();
            if (target != null) {
                target.onCancel(responseCode);
            }
        }

        @Override
        public void onError(String responseCode, Error error) {
            done();
            if (target != null) {
                target.onError(responseCode, error);
            }
        }

        @Override
        public void onYodaResponse(String responseCode, String response) {
            done();
            if (target != null) {
                target.onYodaResponse(responseCode, response);
            }
        }
    }
}
