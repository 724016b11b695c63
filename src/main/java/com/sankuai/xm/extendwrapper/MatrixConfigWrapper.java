/*
 * Forwards online-config lookups and listener registration to a delegate IOnlineConfig held in the
 * static field sTarget, which must be set before calls can reach anything. Each public method
 * first asks Robust's PatchProxy whether a hot patch replaces it, and if so returns the patch's
 * result instead. Otherwise it reads sTarget through getTarget. When sTarget is null it logs and
 * falls back: an empty string, or doing nothing. Any exception from the delegate is logged and
 * gets the same fallback. getInstance lazily builds one shared wrapper.
 */
package com.sankuai.xm.extendwrapper;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.extend.IHornFileListener;
import com.sankuai.xm.extend.IOnlineConfig;
import com.sankuai.xm.log.BaseLog;

public class MatrixConfigWrapper implements IOnlineConfig {
    public static final String LOG_TAG = "MatrixConfigWrapper";
    // Set by Robust when a hot patch replaces methods of this class
    public static ChangeQuickRedirect changeQuickRedirect;
    private static MatrixConfigWrapper sInstance;
    /**
     * Delegate that receives every forwarded call; volatile so that a value set on one thread is
     * seen by callers on other threads. It stays null until assigned, and while null every call
     * logs an error and takes its fallback.
     */
    public static volatile IOnlineConfig sTarget = null;

    static {
        b.a("12567ee82996ccc7b424981b0d2ffca3");
    }

    public static MatrixConfigWrapper getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MatrixConfigWrapper.changeQuickRedirect;
        // When a patch is installed for this method, isSupport is true and accessDispatch runs the
        // patched body, skipping the code below; the null target argument matches a static method.
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "44e8ac049e86515513640ee3d138491d",
                4611686018427387904L)) {
            return (MatrixConfigWrapper) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true,
                    "44e8ac049e86515513640ee3d138491d");
        }
        // The check outside the lock skips locking once the instance exists; the second check
        // inside the lock stops two threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (MatrixConfigWrapper.class) {
                if (sInstance == null) {
                    sInstance = new MatrixConfigWrapper();
                }
            }
        }
        return sInstance;
    }

    private IOnlineConfig getTarget() {
        return sTarget;
    }

    @Override
    public String getConfigStringValue(String key) {
        Object[] args = {key};
        ChangeQuickRedirect changeQuickRedirect = MatrixConfigWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "84324dff006b80f56ebbb0acebf56339",
                4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false,
                    "84324dff006b80f56ebbb0acebf56339");
        }
        try {
            // Reading sTarget once into a local makes the null check and the call use the same
            // reference even if sTarget is swapped concurrently.
            IOnlineConfig target = getTarget();
            if (target == null) {
                BaseLog.e("MatrixConfigWrapper::logEvent sTarget null");
                return "";
            }
            return target.getConfigStringValue(key);
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
            return "";
        }
    }

    @Override
    public void registerListener(IHornFileListener listener) {
        Object[] args = {listener};
        ChangeQuickRedirect changeQuickRedirect = MatrixConfigWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "93170fe86c017b5939d005654237d94c",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "93170fe86c017b5939d005654237d94c");
            return;
        }
        try {
            IOnlineConfig target = getTarget();
            // The listener is dropped, not queued, when sTarget is null, so a listener registered
            // before the delegate is set is never attached.
            if (target == null) {
                BaseLog.e("MatrixConfigWrapper::logEvent sTarget null");
                return;
            }
            target.registerListener(listener);
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
        }
    }

    @Override
    public void unRegisterListener(IHornFileListener listener) {
        Object[] args = {listener};
        ChangeQuickRedirect changeQuickRedirect = MatrixConfigWrapper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "91cc2f70882736245ac586e5e177b626",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "91cc2f70882736245ac586e5e177b626");
            return;
        }
        try {
            IOnlineConfig target = getTarget();
            // Unregistering with no delegate is a logged no-op.
            if (target == null) {
                BaseLog.e("MatrixConfigWrapper::logEvent sTarget null");
                return;
            }
            target.unRegisterListener(listener);
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
        }
    }
}
