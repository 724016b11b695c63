/*
 * Bridges third-party account binding to React Native JavaScript: it reads which third-party
 * accounts are bound, binds WeChat or the national digital identity (CT_DID), and unbinds WeChat,
 * Apple or CT_DID. initThirdPart must run first. It builds one presenter per operation, each with
 * a view callback that settles a Promise field, and registers a host lifecycle listener. Each
 * bridge method checks the init flag, stores the caller's Promise in the field for its operation,
 * and starts the matching presenter call with the current passport token. When the host is
 * destroyed, the listener destroys the presenters, clears the fields and resets the flag, so
 * initThirdPart can build everything again.
 */
package com.dianping.mrn.modules;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.dianping.networklog.Logan;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.meituan.android.paladin.a;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.thirdparty.bindthirdinfo.ThirdBindInfo;
import com.meituan.epassport.thirdparty.unbindapple.UnbindApplePresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

import unnamed.BindNationAuthPresenter;
import unnamed.BindNationAuthView;
import unnamed.BasePresenter2;
import unnamed.IUnBindNationPresenter;
import unnamed.IUnBindNationView;
import unnamed.IUnbindWeChatPresenter;
import unnamed.LoadCallback12;
import unnamed.NewPhoneView;
import unnamed.PageLoadView;
import unnamed.IBindNationAuthPresenter;
import unnamed.ThirdBindCallback;
import unnamed.ThirdPartyBindPresenter;
import unnamed.UnBindApplePresenter;
import unnamed.UnBindNationPresenter;
import unnamed.UnbindWeChatPresenter;
import unnamed.UnbindWeChatView;
import unnamed.WeChatLoginPresenter;

/**
 * The name given to the annotation is the same constant that getName returns, so JavaScript sees a
 * single module name.
 */
@ReactModule(name = MTABindThirdPartModule.MODULE_NAME)
public class MTABindThirdPartModule extends ReactContextBaseJavaModule {
    /**
     * Static hook checked at the top of every method here; when PatchProxy reports support for a
     * method's id, the call goes to accessDispatch and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used as the bridge name, and also as the middle part of every log line written by loganW.
     */
    public static final String MODULE_NAME = "MTABindThirdPartModule";

    // promise result
    public static final String PROMISE_SUCCESS = "success";

    // type
    public static final String TYPE_WX = "WECHAT";
    /**
     * Type string that JavaScript passes to select the national digital identity flow; it also
     * prefixes that flow's reject codes, for example "CT_DID_bind_fail".
     */
    public static final String TYPE_NATION = "CT_DID";
    /**
     * Accepted only by thirdPartUnbindType; thirdPartBindType rejects it as unsupported.
     */
    public static final String TYPE_APPLE = "APPLE";

    /**
     * Sent as the source argument with every bind, unbind and bind-info request in this module.
     */
    public static final int ACCOUNT_BG_SOURCE_CAN = 1;

    static {
        a.c(1837972924846274279L);
    }

    /**
     * True between a successful start of initThirdPart and onHostDestroy; every bridge method
     * except getName checks it before using the presenters.
     */
    public AtomicBoolean mIsInit;

    /**
     * Kept so the lifecycle listener can be added in initThirdPart and removed again in
     * onHostDestroy.
     */
    public ReactApplicationContext reactContext;
    public NewPhoneView mBindWXPresenter;//绑定微信
    /**
     * Each Promise field holds the caller of the latest request of its kind; a new request of the
     * same kind overwrites it, so only the newest caller receives that presenter's result.
     */
    public Promise mBindWXPromise;
    public IUnbindWeChatPresenter mUnBindWXPresenter;//解绑微信
    public Promise mUnBindWXPromise;
    public UnbindApplePresenter mUnBindApplePresenter;//解绑苹果
    public Promise mUnBindApplePromise;
    public BasePresenter2 mBindInfoPresenter;//获取第三方绑定信息
    public Promise mBindInfoPromise;
    public LifecycleEventListener mLifecycleEventListener;
    /**
     * A random UUID per initialization that prefixes each log line, so lines from one
     * init-to-destroy span can be grouped together.
     */
    public String traceId;
    public IBindNationAuthPresenter mBindNationAuthPresenter;//绑定国家网络数字身份认证
    public Promise mBindNationAuthPromise;
    public IUnBindNationPresenter mUnBindNationAuthPresenter;//解绑国家网络数字身份认证
    public Promise mUnBindNationAuthPromise;
    
    /**
     * Sets only the flag, trace id and context; presenters stay null until initThirdPart runs.
     */
    public MTABindThirdPartModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
        // Same patch-dispatch guard as in every method: when the hook is supported, the patch
        // replaces the body and the fields set below are never initialized.
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, 16390386)) {
            PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, 16390386);
            return;
        }
        mIsInit = new AtomicBoolean(false);
        traceId = "";
        this.reactContext = reactContext;
    }

    /**
     * Idempotent setup called from JavaScript. A second call while initialized only resolves
     * "success". Otherwise it builds the six presenters, then registers the lifecycle listener,
     * then resolves. If anything throws, the promise is rejected with "init_error" and the
     * exception message.
     */
    @ReactMethod
    public void initThirdPart(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, 3537498)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, 3537498);
            return;
        }

        if (mIsInit.get()) {
            loganW("initThirdPart, init, return.");
            if (promise != null) {
                promise.resolve(PROMISE_SUCCESS);
            }
            return;
        }
        // The flag is set before the presenters are built, so a call that arrives during setup
        // sees the module as initialized.
        mIsInit.set(true);

        try {
            try {
                // A failure here is logged and init continues, and log lines then carry the trace
                // id that was set before.
                traceId = UUID.randomUUID().toString();
            } catch (Throwable e) {
                loganW("initThirdPart,UUID init, error: " + e.getMessage());
            }

            loganW("initThirdAccount");
            // Each view below returns the current Activity only when it is a FragmentActivity and
            // null otherwise; the loading callbacks are left empty because the module shows no UI.
            mBindWXPresenter = new WeChatLoginPresenter(new PageLoadView() {

                @Override
                public void hideLoading() {

                }

                @Override
                public void showLoading() {

                }

                @Override
                public void setLoading(boolean value) {

                }

                // For this presenter, showEmpty acts as the bind-success callback and resolves the
                // stored WeChat promise with "success".
                @Override
                public void showEmpty() {
                    loganW("mBindWXPresenter::onWXBindSuccess");
                    if (mBindWXPromise != null) {
                        mBindWXPromise.resolve(PROMISE_SUCCESS);
                    }
                }

                @Override
                public FragmentActivity getFragmentActivity() {
                    Activity activity = getCurrentActivity();
                    if (activity instanceof FragmentActivity) {
                        return (FragmentActivity) activity;
                    }

                    return null;
                }

                // hideLoading2 rejects with "wx_get_code_fail". This is kept apart from showError
                // so JavaScript can tell a failed code fetch from a failed server bind.
                @Override
                public void hideLoading2() {
                    loganW("mBindWXPresenter::onWXGetTokenFailed");
                    if (mBindWXPromise != null) {
                        mBindWXPromise.reject("wx_get_code_fail", "获取微信 Code 失败！");
                    }
                }

                @Override
                public void showError(Throwable e) {
                    loganW("mBindWXPresenter::onWXBindFail, e: " + e.getMessage());
                    if (mBindWXPromise != null) {
                        // Picks the message: a ServerException with a non-empty getErrorMsg uses
                        // that server text; otherwise, or when it is empty, the reject falls back
                        // to e.getMessage().
                        String errorMsg = e.getMessage();
                        if (e instanceof ServerException) {
                            String errorMessage = ((ServerException) e).getErrorMsg();
                            if (!TextUtils.isEmpty(errorMessage)) {
                                errorMsg = errorMessage;
                            }
                        }
                        mBindWXPromise.reject("wx_bind_fail", errorMsg);
                    }
                }
            });

            // Unbind callbacks settle mUnBindWXPromise: "success" on success, or "wx_unbind_fail"
            // with the error message.
            mUnBindWXPresenter = new UnbindWeChatPresenter(new UnbindWeChatView() {
                @Override
                public void showLoading() {

                }

                @Override
                public void hideLoading() {

                }

                @Override
                public FragmentActivity getFragmentActivity() {
                    Activity activity = getCurrentActivity();
                    if (activity instanceof FragmentActivity) {
                        return (FragmentActivity) activity;
                    }

                    return null;
                }

                @Override
                public void onUnbindSuccess() {
                    loganW("mUnBindWXPresenter::onWXUnBindSuccess");
                    if (mUnBindWXPromise != null) {
                        mUnBindWXPromise.resolve(PROMISE_SUCCESS);
                    }
                }

                @Override
                public void onUnbindError(Throwable error) {
                    loganW("mUnBindWXPresenter::onWXUnBindFail");
                    if (mUnBindWXPromise != null) {
                        mUnBindWXPromise.reject("wx_unbind_fail", error.getMessage());
                    }
                }
            });

            // Apple unbind reports through onComplete for success and onError for failure, and
            // settles mUnBindApplePromise accordingly.
            mUnBindApplePresenter = new UnBindApplePresenter(new LoadCallback12() {

                @Override
                public void showLoading() {

                }

                @Override
                public void hideLoading() {

                }

                @Override
                public FragmentActivity getFragmentActivity() {
                    Activity activity = getCurrentActivity();
                    if (activity instanceof FragmentActivity) {
                        return (FragmentActivity) activity;
                    }
                    return null;
                }

                @Override
                public void onError(Throwable e) {
                    loganW("mUnBindApplePresenter::onAppleUnBindFail");
                    if (mUnBindApplePromise != null) {
                        mUnBindApplePromise.reject("apple_unbind_fail", e.getMessage());
                    }
                }

                @Override
                public void onComplete() {
                    loganW("mUnBindApplePresenter::onAppleUnBindSuccess");
                    if (mUnBindApplePromise != null) {
                        mUnBindApplePromise.resolve(PROMISE_SUCCESS);
                    }
                }
            });

            // Results of the bind-info query, which requestThirdPartBindType starts, arrive here
            // and are turned into a map keyed by list index.
            mBindInfoPresenter = new ThirdPartyBindPresenter(new ThirdBindCallback() {

                @Override
                public void showLoading() {

                }

                @Override
                public void hideLoading() {

                }

                @Override
                public FragmentActivity getFragmentActivity() {
                    Activity activity = getCurrentActivity();
                    if (activity instanceof FragmentActivity) {
                        return (FragmentActivity) activity;
                    }

                    return null;
                }

                @Override
                public void onBindSuccess(ThirdBindInfo bindInfo) {
                    loganW("mBindInfoPresenter::onGetBindInfoSuccess, " + bindInfo);
                    // With no waiting promise the result is only logged and then dropped.
                    if (mBindInfoPromise == null) {
                        loganW("mBindInfoPresenter::onGetBindInfoSuccess, mBindInfoPromise is null.");
                        return;
                    }

                    // A missing info object or a null list both reject with "get_bind_info_error";
                    // an empty list still resolves, with an empty map.
                    if (bindInfo == null || bindInfo.getThirdBindingInfo() == null) {
                        mBindInfoPromise.reject("get_bind_info_error", "bindInfo is null");
                        return;
                    }

                    try {
                        List<ThirdBindInfo.BindInfo> list = bindInfo.getThirdBindingInfo();
                        WritableMap resultMap = Arguments.createMap();
                        // Example: two entries, WeChat then Apple, give {"0": {nickname,
                        // platform}, "1": {nickname, platform}}, so the string keys keep the list
                        // order.
                        for (int i = 0; i < list.size(); i++) {
                            WritableMap item = Arguments.createMap();
                            item.putString("nickname", list.get(i).getNickName());
                            item.putString("platform", list.get(i).getThirdPlatform());

                            resultMap.putMap(String.valueOf(i), item);
                        }

                        loganW("mBindInfoPresenter::onGetBindInfoSuccess, result: " + resultMap.toHashMap());
                        mBindInfoPromise.resolve(resultMap);
                    } catch (Throwable e) {
                        // Any exception while building the map, such as a null list element, is
                        // turned into a reject instead of being allowed to escape the callback.
                        mBindInfoPromise.reject("get_bind_info_error", e.getMessage());
                    }
                }

                // The failure code here, "get_bind_info_failed", differs from
                // "get_bind_info_error" used above for a bad or empty result.
                @Override
                public void onBindError(Throwable e) {
                    if (mBindInfoPromise != null) {
                        mBindInfoPromise.reject("get_bind_info_failed", e.getMessage());
                    }
                }
            });

            // CT_DID bind callbacks: success resolves, a server failure rejects with
            // "CT_DID_bind_fail", and onNationBindCancel rejects with "CT_DID_get_code_fail".
            mBindNationAuthPresenter = new BindNationAuthPresenter(new BindNationAuthView() {

                @Override
                public void showLoading() {

                }

                @Override
                public void hideLoading() {

                }

                @Override
                public FragmentActivity getFragmentActivity() {
                    Activity activity = getCurrentActivity();
                    if (activity instanceof FragmentActivity) {
                        return (FragmentActivity) activity;
                    }

                    return null;
                }

                @Override
                public void onNationBindSuccess() {
                    loganW("mBindNationAuthPresenter::onNationBindSuccess");
                    if (mBindNationAuthPromise != null) {
                        mBindNationAuthPromise.resolve(PROMISE_SUCCESS);
                    }
                }

                @Override
                public void onNationBindFail(Throwable e) {
                    loganW("mBindNationAuthPresenter::onNationBindFail, e: " + e.getMessage());
                    if (mBindNationAuthPromise != null) {
                        String errorMsg = e.getMessage();
                        if (e instanceof ServerException) {
                            String errorMessage = ((ServerException) e).getErrorMsg();
                            if (!TextUtils.isEmpty(errorMessage)) {
                                errorMsg = errorMessage;
                            }
                        }
                        // The code is built at runtime from TYPE_NATION, so changing that constant
                        // also changes the error codes JavaScript receives.
                        mBindNationAuthPromise.reject(TYPE_NATION + "_bind_fail", errorMsg);
                    }
                }

                @Override
                public void onNationBindCancel() {
                    loganW("mBindNationAuthPresenter::onNationGetCodeFailed");
                    if (mBindNationAuthPromise != null) {
                        mBindNationAuthPromise.reject(TYPE_NATION + "_get_code_fail", "获取国家网络数字身份认证 Code 失败！");
                    }
                }
            });

            // CT_DID unbind chooses its error message the same way as bind, preferring a non-empty
            // server message over the exception text.
            mUnBindNationAuthPresenter = new UnBindNationPresenter(new IUnBindNationView() {
                @Override
                public void showLoading() {

                }

                @Override
                public void hideLoading() {

                }

                @Override
                public void onNationUnbindFail(Throwable e) {
                    loganW("mUnBindNationAuthPresenter::onNationAuthUnBindFail, e: " + e.getMessage());
                    if (mUnBindNationAuthPromise != null) {
                        String errorMsg = e.getMessage();
                        if (e instanceof ServerException) {
                            String errorMessage = ((ServerException) e).getErrorMsg();
                            if (!TextUtils.isEmpty(errorMessage)) {
                                errorMsg = errorMessage;
                            }
                        }
                        mUnBindNationAuthPromise.reject(TYPE_NATION + "_unbind_fail", errorMsg);
                    }
                }

                @Override
                public FragmentActivity getFragmentActivity() {
                    Activity activity = getCurrentActivity();
                    if (activity instanceof FragmentActivity) {
                        return (FragmentActivity) activity;
                    }

                    return null;
                }

                @Override
                public void onNationUnbindSuccess() {
                    loganW("mUnBindNationAuthPresenter::onNationAuthUnBindSuccess");
                    if (mUnBindNationAuthPromise != null) {
                        mUnBindNationAuthPromise.resolve(PROMISE_SUCCESS);
                    }
                }
            });

            // Ties the presenters to the host Activity lifecycle. It is registered once per
            // initialization and removes itself on destroy.
            mLifecycleEventListener = new LifecycleEventListener() {

                // Only the WeChat bind presenter is resumed here, while pause below reaches all
                // six presenters.
                @Override
                public void onHostResume() {
                    loganW("onHostResume");
                    if (mBindWXPresenter != null) {
                        mBindWXPresenter.onResume();
                    }
                }

                @Override
                public void onHostPause() {
                    loganW("onHostPause");

                    if (mBindWXPresenter != null) {
                        mBindWXPresenter.onPause();
                    }
                    if (mUnBindWXPresenter != null) {
                        mUnBindWXPresenter.onPause();
                    }
                    if (mUnBindApplePresenter != null) {
                        mUnBindApplePresenter.onPause();
                    }
                    if (mBindInfoPresenter != null) {
                        mBindInfoPresenter.onPause();
                    }
                    if (mBindNationAuthPresenter != null) {
                        mBindNationAuthPresenter.onPause();
                    }
                    if (mUnBindNationAuthPresenter != null) {
                        mUnBindNationAuthPresenter.onPause();
                    }
                }

                // Full teardown: clears the init flag, destroys and nulls each presenter and its
                // promise, unregisters this listener, and clears the trace id. A later
                // initThirdPart call then rebuilds everything.
                @Override
                public void onHostDestroy() {
                    loganW("onHostDestroy");
                    // Cleared first, so a bridge call that arrives during teardown is rejected
                    // with "not_init" and does not reach a presenter that is being destroyed.
                    mIsInit.set(false);
                    if (mBindWXPresenter != null) {
                        mBindWXPresenter.onDestroy();
                        mBindWXPresenter = null;
                    }
                    mBindWXPromise = null;

                    if (mUnBindWXPresenter != null) {
                        mUnBindWXPresenter.onDestroy();
                        mUnBindWXPresenter = null;
                    }
                    mUnBindWXPromise = null;

                    if (mUnBindApplePresenter != null) {
                        mUnBindApplePresenter.onDestroy();
                        mUnBindApplePresenter = null;
                    }
                    mUnBindApplePromise = null;

                    if (mBindInfoPresenter != null) {
                        mBindInfoPresenter.onDestroy();
                        mBindInfoPresenter = null;
                    }
                    mBindInfoPromise = null;

                    // Promises are nulled without being settled, so a JavaScript call still
                    // waiting at destroy receives no result.
                    mBindNationAuthPromise = null;
                    if (mBindNationAuthPresenter != null) {
                        mBindNationAuthPresenter.onDestroy();
                        mBindNationAuthPresenter = null;
                    }
                    mUnBindNationAuthPromise = null;
                    if (mUnBindNationAuthPresenter != null) {
                        mUnBindNationAuthPresenter.onDestroy();
                        mUnBindNationAuthPresenter = null;
                    }

                    // Removes the listener that is currently running and then drops the reference,
                    // so a later init registers a new one.
                    if (mLifecycleEventListener != null) {
                        reactContext.removeLifecycleEventListener(mLifecycleEventListener);
                        mLifecycleEventListener = null;
                    }

                    traceId = "";
                }
            };

            // Registered only after every presenter exists, so the listener never sees partly
            // built state from this call.
            reactContext.addLifecycleEventListener(mLifecycleEventListener);

            if (promise != null) {
                promise.resolve(PROMISE_SUCCESS);
            }
        } catch (Throwable e) {
            loganW("initThirdPart, init, error: " + e.getMessage());
            if (promise != null) {
                promise.reject("init_error", e.getMessage());
            }
        }
    }

    /**
     * Asks the server which third-party accounts are bound; the result arrives later through the
     * bind-info callback, which settles the stored promise.
     */
    @ReactMethod
    public void requestThirdPartBindType(Promise result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, 9947429)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, 9947429);
            return;
        }
        loganW("requestThirdPartBindType, init = " + mIsInit.get());

        if (!mIsInit.get()) {
            if (result != null) {
                result.reject("not_init", "requestThirdPartBindType, not init..");
            }
            return;
        }

        // The promise is stored before the request starts, so a callback that fires straight away
        // still finds it.
        mBindInfoPromise = result;
        if (mBindInfoPresenter != null) {
            mBindInfoPresenter.bindThirdInfoWithSource(EPassportSdkManager.getToken(), ACCOUNT_BG_SOURCE_CAN);
        } else {
            if (result != null) {
                result.reject("bind_info_presenter_is_null", "requestThirdPartBindType, mBindInfoPresenter is null.");
            }
        }
    }

    /**
     * Starts a bind for "WECHAT" or "CT_DID". An empty type is rejected with "bind_failed", and so
     * is any other value, such as "APPLE".
     */
    @ReactMethod
    public void thirdPartBindType(String type, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{type, promise}, this, changeQuickRedirect, 3268538)) {
            PatchProxy.accessDispatch(new Object[]{type, promise}, this, changeQuickRedirect, 3268538);
            return;
        }
        loganW("thirdPartBindType, type = " + type + ", init = " + mIsInit.get());

        if (!mIsInit.get()) {
            if (promise != null) {
                promise.reject("not_init", "initThirdPart, not init..");
            }
            return;
        }

        if (TextUtils.isEmpty(type)) {
            if (promise != null) {
                promise.reject("bind_failed", "type is null");
            }
            return;
        }

        // Matching is exact and case-sensitive, so for example "wechat" falls through to the
        // unsupported branch.
        if (type.equals(TYPE_WX)) {
            mBindWXPromise = promise;
            if (mBindWXPresenter != null) {
                // The WeChat bind starts through showCountdown with the current token; the outcome
                // comes back through the view's showEmpty, hideLoading2 or showError.
                mBindWXPresenter.showCountdown(EPassportSdkManager.getToken(), ACCOUNT_BG_SOURCE_CAN);
            }
        } else if (type.equals(TYPE_NATION)) {
            mBindNationAuthPromise = promise;
            mBindNationAuthPresenter.authorize(EPassportSdkManager.getToken(), ACCOUNT_BG_SOURCE_CAN);
        } else if (promise != null) {
            promise.reject("bind_failed", "type is not supported: " + type);
        }
    }

    /**
     * Unbinds "WECHAT", "APPLE" or "CT_DID" by storing the promise and calling the matching
     * presenter; any other non-empty type is rejected with "unbind_failed".
     */
    @ReactMethod
    public void thirdPartUnbindType(String type, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{type, promise}, this, changeQuickRedirect, 10031453)) {
            PatchProxy.accessDispatch(new Object[]{type, promise}, this, changeQuickRedirect, 10031453);
            return;
        }
        loganW("thirdPartUnbindType, type = " + type + ", init = " + mIsInit.get());

        if (!mIsInit.get()) {
            if (promise != null) {
                promise.reject("not_init", "initThirdPart, not init..");
            }
            return;
        }

        if (TextUtils.isEmpty(type)) {
            if (promise != null) {
                promise.reject("unbind_failed", "type is null");
            }
            return;
        }

        if (type.equals(TYPE_WX)) {
            mUnBindWXPromise = promise;
            mUnBindWXPresenter.unbindWeChat(EPassportSdkManager.getToken(), ACCOUNT_BG_SOURCE_CAN);
        } else if (type.equals(TYPE_APPLE)) {
            mUnBindApplePromise = promise;
            mUnBindApplePresenter.unbindApple(EPassportSdkManager.getToken(), ACCOUNT_BG_SOURCE_CAN);
        } else if (type.equals(TYPE_NATION)) {
            mUnBindNationAuthPromise = promise;
            mUnBindNationAuthPresenter.unbindNationAuth(EPassportSdkManager.getToken(), ACCOUNT_BG_SOURCE_CAN);
        } else if (promise != null) {
            promise.reject("unbind_failed", "type is not supported: " + type);
        }
    }

    /**
     * Returns the name JavaScript uses to look up this module; it must stay the same as the
     * annotation value.
     */
    @Override
    @Nonnull
    public String getName() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 3777545)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 3777545);
        }
        return MODULE_NAME;
    }

    /**
     * Writes a warning-level log line in the form traceId::MTABindThirdPartModule::message, for
     * example "<uuid>::MTABindThirdPartModule::onHostPause".
     */
    private void loganW(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, 8098726)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, 8098726);
            return;
        }
        // Any failure in logging is swallowed so that a log call can never break a bridge call or
        // a presenter callback.
        try {
            Logan.w(traceId + "::" + MODULE_NAME + "::" + message, 3);
        } catch (Throwable ignored) {
        }
    }
}
