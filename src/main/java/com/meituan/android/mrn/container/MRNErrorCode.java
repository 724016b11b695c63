/*
 * Tracks the current base error as an MRNErrorType in one lazily created shared instance, starting
 * from and resettable to ERROR_DEFAULT_CODE. updateBaseError replaces the stored value and logs
 * only when it changes. The static getErrorCode(String) ignores the stored value and looks up the
 * bundle's MRNInstance in MRNInstancePool instead. isInitialState and isBaseBundleError read the
 * stored value, treating null as the initial state. Methods with a PatchProxy check return the
 * dispatched result when a redirect is supported.
 */
package com.meituan.android.mrn.container;

import com.facebook.common.logging.FLog;
import com.meituan.android.mrn.config.MRNErrorType;
import com.meituan.android.mrn.engine.MRNInstance;
import com.meituan.android.mrn.engine.MRNInstancePool;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MRNErrorCode {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Becomes null only through updateBaseError(null) or when the constructor's redirect branch
     * runs; the normal constructor path and resetErrorCode set ERROR_DEFAULT_CODE.
     */
    private MRNErrorType mCurrentError;

    /**
     * Volatile, so the double-checked test in getInstance sees a fully constructed object once it
     * reads a non-null reference.
     */
    private static volatile MRNErrorCode mInstance;

    static {
        PaladinResolver.record("06e061bcc11b902058f799724273e4fd");
    }

    public MRNErrorCode() {
        ChangeQuickRedirect changeQuickRedirect = MRNErrorCode.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9d7f2821a89187c42d9843cbe62f47ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9d7f2821a89187c42d9843cbe62f47ed");
        } else {
            mCurrentError = MRNErrorType.ERROR_DEFAULT_CODE;
        }
    }

    public void resetErrorCode() {
        mCurrentError = MRNErrorType.ERROR_DEFAULT_CODE;
    }

    public static MRNErrorCode getInstance() {
        ChangeQuickRedirect changeQuickRedirect = MRNErrorCode.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "81451f42dc00679540200cafa56c301c", 4611686018427387904L)) {
            return (MRNErrorCode) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "81451f42dc00679540200cafa56c301c");
        }
        // Double-checked locking: the outer test avoids the lock once the instance exists, and the
        // inner test stops a thread that waited on the lock from building a second instance.
        if (mInstance == null) {
            synchronized (MRNErrorCode.class) {
                if (mInstance == null) {
                    mInstance = new MRNErrorCode();
                }
            }
        }
        return mInstance;
    }

    public MRNErrorType updateBaseError(MRNErrorType errorType) {
        ChangeQuickRedirect changeQuickRedirect = MRNErrorCode.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{errorType}, this, changeQuickRedirect, false, "de79d4bfb019bd31eafe381857330e45", 4611686018427387904L)) {
            return (MRNErrorType) PatchProxy.accessDispatch(new Object[]{errorType}, this, changeQuickRedirect, false, "de79d4bfb019bd31eafe381857330e45");
        }
        // Reference comparison: passing the value already stored changes nothing and writes no log
        // line.
        if (mCurrentError != errorType) {
            mCurrentError = errorType;
            FLog.i("lpc", "[MRNGlobalErrorCode@updateErrorCode] errorType: " + errorType);
        }
        // Equals errorType in both branches, since an unchanged value was already the same
        // reference.
        return mCurrentError;
    }

    public MRNErrorType getErrorCode() {
        return mCurrentError;
    }

    public static MRNErrorType getErrorCode(String bundleName) {
        ChangeQuickRedirect changeQuickRedirect = MRNErrorCode.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{bundleName}, null, changeQuickRedirect, true, "8daddb92259c373513c1f9165dfc129a", 4611686018427387904L)) {
            return (MRNErrorType) PatchProxy.accessDispatch(new Object[]{bundleName}, null, changeQuickRedirect, true, "8daddb92259c373513c1f9165dfc129a");
        }
        // The lookup goes to the pooled MRNInstance for this bundle name; when none is found,
        // ERROR_DEFAULT_CODE is returned.
        MRNInstance instance = MRNInstancePool.getPool().getInstance(bundleName);
        if (instance != null) {
            return instance.getAndUpdateBundleError(null);
        }
        return MRNErrorType.ERROR_DEFAULT_CODE;
    }

    public boolean isInitialState(){
        // Both ERROR_DEFAULT_CODE and null count as initial, consistent with isBaseBundleError
        // returning false for null.
        return mCurrentError == MRNErrorType.ERROR_DEFAULT_CODE  || mCurrentError == null;
    }

    public boolean isBaseBundleError() {
        ChangeQuickRedirect changeQuickRedirect = MRNErrorCode.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3d952d250614c8f289fc3d93d1c8ed9a", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3d952d250614c8f289fc3d93d1c8ed9a");
        }

        // a null error counts as the initial state, not as a base error
        return mCurrentError != null && mCurrentError.isBaseError();
    }

}
