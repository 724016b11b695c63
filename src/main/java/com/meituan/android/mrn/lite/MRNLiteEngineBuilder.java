/*
 * Collects the engine's construction settings through chained setters, and build() passes them to
 * the MRNLiteEngine constructor. That call performs the whole engine initialization synchronously
 * on the thread that calls build(). Only the application is required; the listener, common bundle
 * path and exception handler may each be left unset.
 */
package com.meituan.android.mrn.lite;

import android.app.Application;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.bridge.NativeModuleCallExceptionHandler;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MRNLiteEngineBuilder {
    static {
        a.c(-6966045902712823148L);
    }

    public Application mApplication;
    public boolean mSync;
    public String mCommonJsAssetsUrl;
    public ILiteEngineListener mListener;
    public NativeModuleCallExceptionHandler mExceptionHandler;
    public static ChangeQuickRedirect changeQuickRedirect;

    public MRNLiteEngine build() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10536064)) {
            return (MRNLiteEngine) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10536064);
        }

        // Fails fast here when the application is missing, because the engine needs it to build
        // its instance manager; a missing listener or bundle path is simply skipped later.
        Assertions.assertNotNull(mApplication, "Application property has not been set with this builder");
        return new MRNLiteEngine(mApplication, mSync, mCommonJsAssetsUrl, mListener, mExceptionHandler);
    }

    public MRNLiteEngineBuilder setApplication(Application application) {
        mApplication = application;
        return this;
    }

    /**
     * Used as an asset path for createAssetLoader, not as a remote address.
     */
    public MRNLiteEngineBuilder setCommonJsAssetsUrl(String commonJsAssets) {
        mCommonJsAssetsUrl = commonJsAssets;
        return this;
    }

    public MRNLiteEngineBuilder setLiteEngineListener(ILiteEngineListener listener) {
        mListener = listener;
        return this;
    }

    public MRNLiteEngineBuilder setSync(boolean sync) {
        mSync = sync;
        return this;
    }

    public MRNLiteEngineBuilder setExceptionHandler(NativeModuleCallExceptionHandler handler) {
        this.mExceptionHandler = handler;
        return this;
    }
}
