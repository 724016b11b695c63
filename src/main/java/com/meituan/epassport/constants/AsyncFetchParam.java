/*
 * Holds the host app's required-parameters callback in one lazily created shared instance and
 * builds account settings from it. setParamInterface stores the callback, copies app key, secret,
 * bg source, version, part type and service phone into a new BizInitParams, passes it to
 * AccountGlobal.INSTANCE.initAccountParams, and turns on tenant display in BizThemeManager.THEME
 * when the part type is 1. The two observable methods read the fingerprint and UUID from the same
 * stored callback only when subscribed, so setParamInterface must run before either is subscribed.
 * Each method first asks PatchProxy whether a patch is installed for it and, if so, runs that
 * instead of its own body.
 */
package com.meituan.epassport.constants;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.theme.BizThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;

/**
 * 初始化环境
 * 非必要参数异步获取.
 */
public class AsyncFetchParam {
    /**
     * Patch hook read by every PatchProxy.isSupport check in this class; when a patch for a method
     * is present, the call is routed to it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile AsyncFetchParam mInstance;

    /**
     * Null until setParamInterface runs; both observables read it at subscription time.
     */
    private EPassportSDK.IRequiredParams mParamInterface;

    public EPassportSDK.IRequiredParams getParamInterface() {
        return mParamInterface;
    }

    public void setParamInterface(EPassportSDK.IRequiredParams paramInterface) {
        if (PatchProxy.isSupport(new Object[]{paramInterface}, this, changeQuickRedirect, false,
                "601e6d44674742264cdb427189b5a702", 4611686018427387904L,
                new Class[]{EPassportSDK.IRequiredParams.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{paramInterface}, this, changeQuickRedirect, false,
                    "601e6d44674742264cdb427189b5a702", new Class[]{EPassportSDK.IRequiredParams.class}, void.class);
            // Skips the whole body, so neither the field nor AccountGlobal is updated by this
            // method when patched.
            return;
        }
        mParamInterface = paramInterface;
        // A fresh object on each call; uuid and fingerPrint keep the constructor's empty strings
        // because nothing here sets them.
        BizInitParams bizInitParams = new BizInitParams();
        // paramInterface must be non-null, or this first getter call throws NullPointerException.
        bizInitParams.setAppKey(mParamInterface.getAppKey());
        bizInitParams.setAppSecret(mParamInterface.getAppSecret());
        // utmMedium is fixed and utmTerm carries the app version, not a campaign term.
        bizInitParams.setUtmMedium("android");
        bizInitParams.setBgSource(mParamInterface.getBgSource());
        bizInitParams.setUtmTerm(mParamInterface.getAppVersion());
        bizInitParams.setPartType(mParamInterface.getPartType());
        bizInitParams.setBizServicePhone(mParamInterface.getBizServicePhone());
        // Every field must be set before this hand-off.
        AccountGlobal.INSTANCE.initAccountParams(bizInitParams);

        // Only part type 1 touches the theme; there is no else, so a later call with, say, 2 does
        // not turn tenant display back off.
        if (bizInitParams.getPartType() == 1) {
            BizThemeManager.THEME.setShowTenant(true);
        }
    }

    public AsyncFetchParam() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0edcecc607566f9b039d63a2b72a88b6",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "0edcecc607566f9b039d63a2b72a88b6", new Class[0], void.class);
        }
    }

    public static AsyncFetchParam getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8748754aa55e880bb50136f4916563fb",
                4611686018427387904L, new Class[0], AsyncFetchParam.class)) {
            return (AsyncFetchParam) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "8748754aa55e880bb50136f4916563fb", new Class[0], AsyncFetchParam.class);
        }
        // The unlocked check spares the lock on every later call; the locked re-check stops two
        // threads that both saw null from each creating an instance.
        if (mInstance == null) {
            synchronized (AsyncFetchParam.class) {
                if (mInstance == null) {
                    mInstance = new AsyncFetchParam();
                }
            }
        }

        return mInstance;
    }


    public Observable<String> fingerPrintRequestObservable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b33bbcf6cdd572ddbe8287188c4e0f0a",
                4611686018427387904L, new Class[0], Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "b33bbcf6cdd572ddbe8287188c4e0f0a", new Class[0], Observable.class);
        }
        // Cold observable: nothing is read until subscription, and each subscription calls
        // getFingerPrint again.
        return Observable.create(new Observable.OnSubscribe<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (PatchProxy.isSupport(new Object[]{subscriber}, this, changeQuickRedirect, false,
                        "75e377232f2e0a5d9ee6beb81f7a4eba", 4611686018427387904L, new Class[]{Subscriber.class},
                        void.class)) {
                    PatchProxy.accessDispatch(new Object[]{subscriber}, this, changeQuickRedirect, false,
                            "75e377232f2e0a5d9ee6beb81f7a4eba", new Class[]{Subscriber.class}, void.class);
                } else if (!subscriber.isUnsubscribed()) {
                    // An already unsubscribed subscriber gets no events at all.
                    try {
                        String fingerPrint = mParamInterface.getFingerPrint();
                        // A null fingerprint is sent as "", so subscribers never see null, and
                        // exactly one value is emitted before completion.
                        subscriber.onNext(fingerPrint == null ? "" : fingerPrint);
                        subscriber.onCompleted();
                    } catch (IOException e) {
                        // Only IOException from the callback is routed to onError.
                        subscriber.onError(e);
                    }
                }
            }
        });
    }

    public Observable<String> uuidRequestObservable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "994f7724161e6498dc602ad5d85d1324",
                4611686018427387904L, new Class[0], Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "994f7724161e6498dc602ad5d85d1324", new Class[0], Observable.class);
        }
        // Same shape as fingerPrintRequestObservable, but reads the UUID on each subscription.
        return Observable.create(new Observable.OnSubscribe<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (PatchProxy.isSupport(new Object[]{subscriber}, this, changeQuickRedirect, false,
                        "af884dbe36829f80ec8ad49a64e8ba8a", 4611686018427387904L, new Class[]{Subscriber.class},
                        void.class)) {
                    PatchProxy.accessDispatch(new Object[]{subscriber}, this, changeQuickRedirect, false,
                            "af884dbe36829f80ec8ad49a64e8ba8a", new Class[]{Subscriber.class}, void.class);
                } else if (!subscriber.isUnsubscribed()) {
                    try {
                        String uuid = mParamInterface.getUUID();
                        // A null UUID becomes "", followed by onCompleted.
                        subscriber.onNext(uuid == null ? "" : uuid);
                        subscriber.onCompleted();
                    } catch (IOException e) {
                        subscriber.onError(e);
                    }
                }
            }
        });
    }
}
