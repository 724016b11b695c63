/*
 * Diagnostic hooks for page loading. Each logging callback only writes its arguments to the debug
 * log. The page start and stop hooks do nothing, and isEnabled always returns false. A static
 * instance is created when the class loads and is returned by getInstance. Each logging method
 * first asks PatchProxy and, if a redirect applies, hands the call over and returns without
 * logging.
 */
package com.meituan.hotel.android.hplus.diagnoseTool.picasso;

import android.app.Activity;
import android.util.Log;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PicassoDiagnose {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record("7f4cf0c4f4858e74aa22607322efcaa0");
    }

    /**
     * Simple class name, used as the tag for every debug log line in this class.
     */
    private static String TAG = PicassoDiagnose.class.getSimpleName();
    private static PicassoDiagnose instance = new PicassoDiagnose();
    private static String currentPage = null;

    /**
     * Public, so callers can create instances besides the one that getInstance returns.
     */
    public PicassoDiagnose() {
    }

    public static PicassoDiagnose getInstance() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = PicassoDiagnose.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "9d989c077d12876af2cce31483ea173a",
                4611686018427387904L)) {
            return (PicassoDiagnose) PatchProxy.accessDispatch(args, null, redirect, true,
                    "9d989c077d12876af2cce31483ea173a");
        }
        // The static field is already filled when the class loads, so this branch runs only if
        // that field is null at call time.
        if (instance == null) {
            instance = new PicassoDiagnose();
        }
        return instance;
    }

    public void onDiagnoseStart(String url) {
        Object[] args = {url};
        ChangeQuickRedirect redirect = PicassoDiagnose.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f408981d05dad08c1cb4ffde44c1741b",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f408981d05dad08c1cb4ffde44c1741b");
            return;
        }
        Log.d(TAG, "【trimVersion】onDiagnoseStart() called with: url = [" + url + "]");
    }

    public void onDiagnoseEnd(String pageName, double fmp) {
        // The double is boxed because the patch dispatch takes its arguments as an Object array.
        Object[] args = {pageName, new Double(fmp)};
        ChangeQuickRedirect redirect = PicassoDiagnose.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d60da311741cfad0fb8145d21522fe24",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "d60da311741cfad0fb8145d21522fe24");
            return;
        }
        Log.d(TAG, "【trimVersion】onDiagnoseEnd() called with: fmpType = [" + pageName + "], fmp = [" + fmp + "]");
    }

    public void reportUnsupportView2(String Name) {
        Object[] args = {Name};
        ChangeQuickRedirect redirect = PicassoDiagnose.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f26bd4853166312bdf62bfdfdca09dc8",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f26bd4853166312bdf62bfdfdca09dc8");
            return;
        }
        Log.d(TAG, "reportUnsupportView() called with: viewName = [" + Name + "]");
    }

    public void onPageGlobalLayout2() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = PicassoDiagnose.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "39db5c8a17e7c940b03f085d90de106c",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "39db5c8a17e7c940b03f085d90de106c");
            return;
        }
        Log.d(TAG, "onPageGlobalLayout() called");
    }

    /**
     * Has no patch check, so a redirect cannot change this constant false.
     */
    public static boolean isEnabled() {
        return false;
    }

    /**
     * Both lifecycle hooks have empty bodies and no patch check, so calls to them have no effect.
     */
    public void onPageStart(Activity activity) {}

    public void onPageStop() {}

}
