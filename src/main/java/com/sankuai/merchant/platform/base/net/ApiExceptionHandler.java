/*
 * Routes network failures to one process-wide callback installed by init, while handleApiError and
 * handleUnknownHost forward to it and do nothing until init has run. The callback built in init
 * keeps the given context and shows a no-network or status error depending on the environment
 * type. For one error code it opens the mobile-verification page, and for another it posts
 * handleNativeReLogin to the main thread. For a logged-in user, handleNativeReLogin finishes the
 * live foreground activity if there is one, then registers a logout route request that carries
 * whether login should restart.
 */
package com.sankuai.merchant.platform.base.net;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.enviroment.MerchantEnv;
import com.sankuai.merchant.enviroment.router.RouteRequest;
import com.sankuai.merchant.enviroment.router.Router;
import com.sankuai.merchant.enviroment.service.UserService;
import com.sankuai.merchant.platform.base.intent.IntentRouter;
import com.sankuai.merchant.platform.base.net.error.NetErrorHandler;
import com.sankuai.merchant.platform.fast.analyze.StatisticsTracker;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.utils.ActivityUtils;
import com.sankuai.merchant.platform.utils.ContextUtils;
import com.sankuai.merchant.platform.utils.LogUtils2;

public class ApiExceptionHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until init runs, and replaced on every init call, so the context from the last call is
     * the one the callback keeps.
     */
    private static ErrorCallback errorCallback;

    static {
        com.meituan.android.paladin.b.a("839d644b93e26713621e18a9fc30f00c");
        errorCallback = null;
    }

    public static void init(final Context context) {
        Object[] params = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Each method first asks PatchProxy whether a replacement is registered for it; if so, the
        // call is dispatched there and the method's own body is skipped.
        if (PatchProxy.isSupport(params, null, redirect, true, "bd01b4ccd3c601fa51532210acf6b93f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, null, redirect, true, "bd01b4ccd3c601fa51532210acf6b93f");
            return;
        }
        errorCallback = new ErrorCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNoNetwork() {
                Object[] params = new Object[0];
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(params, this, redirect, false, "59812ea7b360501246cb5a84c0f16c8c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(params, this, redirect, false, "59812ea7b360501246cb5a84c0f16c8c");
                } else if (ContextUtils.getEnvType((Context) context) == 0) {
                    NetErrorHandler.showNoNetworkError("http://api.example/bizapi");
                } else {
                    NetErrorHandler.showStatusError("", 105);
                }
            }

            @Override
            public <T> void onApiError(ApiResponse.Error error) {
                Object[] params = {error};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(params, this, redirect, false, "11713ff465b8a2225cbb038eac5caae4", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(params, this, redirect, false, "11713ff465b8a2225cbb038eac5caae4");
                    return;
                }
                // A null error is ignored, and codes other than 15 and 7 fall through with no
                // action.
                if (error == null) {
                    return;
                }
                try {
                    // The deal, verify-source and contact fields plus the current activity class
                    // travel as extras to the verify-mobile URI, opened with the given launch
                    // flags.
                    if (error.getCode() == 15) {
                        Bundle bundle = new Bundle();
                        bundle.putString("dealid", error.getDealId());
                        bundle.putString("verify_source", error.getVerifySource());
                        bundle.putString("contact_mobile", error.getContactMobile());
                        bundle.putString("contact_name", error.getContactName());
                        bundle.putSerializable("activity_class", ContextUtils.getActivityClass());
                        IntentRouter.openUriWithFlags(context, Uri.parse("merchant://app.example/verifymobile"), bundle, 268435456);
                    } else if (error.getCode() == 7) {
                        // Re-login is posted to the main looper so that finishing an activity runs
                        // on the UI thread, whatever thread reported the error.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                Object[] params = new Object[0];
                                ChangeQuickRedirect redirect = changeQuickRedirect;
                                if (PatchProxy.isSupport(params, this, redirect, false, "e2c531fd0019c5635e04407d8942778c", 4611686018427387904L)) {
                                    PatchProxy.accessDispatch(params, this, redirect, false, "e2c531fd0019c5635e04407d8942778c");
                                } else {
                                    ApiExceptionHandler.handleNativeReLogin();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any exception from building the extras or routing is logged by its message
                    // and swallowed, so reporting an error never throws to the caller.
                    LogUtils2.logMessage(e.getMessage());
                }
            }
        };
    }

    public static void handleNativeReLogin() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e4cfab5f95c71e11718017775396a329", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e4cfab5f95c71e11718017775396a329");
            return;
        }
        // Starts true and is cleared when no usable foreground activity exists.
        boolean isStartLogin = true;
        LogUtils2.logMessage("ApiExceptionHandler nativeReLoginActivity");
        UserService userService = MerchantEnv.getUserService();
        // Without a user service or a logged-in user, the method only logs and returns.
        if (userService != null && userService.isLogin()) {
            FragmentActivity fragmentActivity;
            // Only restart login when a live foreground activity exists
            if (ActivityUtils.getActivityRef() == null
                    || (fragmentActivity = (FragmentActivity) ActivityUtils.getActivityRef().get()) == null
                    || fragmentActivity.isFinishing()) {
                isStartLogin = false;
            }
            Bundle bundle = new Bundle();
            // Example: when the reference holds an activity that is not finishing, isStartLogin
            // stays true, that activity is finished, and the extras become isStartLogin=true,
            // isSerial=false. When the reference is null, nothing is finished and
            // isStartLogin=false is sent.
            if (isStartLogin) {
                ((FragmentActivity) ActivityUtils.getActivityRef().get()).finish();
            }
            LogUtils2.logMessage("ApiExceptionHandler isStartLogin:" + isStartLogin);
            bundle.putBoolean("isStartLogin", isStartLogin);
            bundle.putBoolean("isSerial", false);
            RouteRequest routeRequest = new RouteRequest();
            routeRequest.extras = bundle;
            // The request is registered under the "merchant_logout" key, and a logout view event
            // is then tracked.
            Router.register("merchant_logout", routeRequest);
            StatisticsTracker.trackView("account_logout", "account_logout");
            return;
        }
        LogUtils2.logMessage("ApiExceptionHandler userService.isLogin:false");
    }

    /**
     * Forwards to the callback and is a no-op until init has been called.
     */
    public static <T> void handleApiError(ApiResponse.Error error) {
        Object[] params = {error};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "c1ddbb52b6e3a85cebdddabc9453e2f5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, null, redirect, true, "c1ddbb52b6e3a85cebdddabc9453e2f5");
        } else if (errorCallback == null) {
        } else {
            errorCallback.onApiError(error);
        }
    }

    /**
     * An unknown-host failure is reported to the callback as having no network.
     */
    public static void handleUnknownHost() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9a010a59021f99227fa5f03936b717bf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "9a010a59021f99227fa5f03936b717bf");
        } else if (errorCallback == null) {
        } else {
            errorCallback.onNoNetwork();
        }
    }

    /**
     * Receives API errors and no-network events; init installs the only implementation shown.
     */
    public interface ErrorCallback {
        <T> void onApiError(ApiResponse.Error error);

        void onNoNetwork();
    }
}
