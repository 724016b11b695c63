/*
 * Wraps ProgressDialog so that show and dismiss act only when a guard on the owning Activity
 * passes. Any exception in these calls becomes a Logan warning instead of being thrown. The
 * Activity is held through a WeakReference, so the dialog does not keep it reachable. The static
 * show builds a non-cancelable, indeterminate dialog, optionally replaces its default message, and
 * shows it through the guarded show.
 */
package com.dianping.widget;

import android.app.Activity;
import android.app.ProgressDialog;

import com.dianping.networklog.Logan;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;

import unnamed.ViewUtils6;

public class SafeProgressDialog extends ProgressDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only in the constructor; get() returns null once the Activity has been collected.
     */
    public WeakReference<Activity> mActivityWr;

    static {
        a.c(-5386883856785293263L);
    }

    public SafeProgressDialog(Activity activity) {
        super(activity, R.style.MTProgressDialog);
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect = SafeProgressDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13980105)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13980105);
            return;
        }
        // Neither the back key nor a touch outside closes the dialog, so it closes only through
        // dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setIndeterminate(true);
        setTitle("");
        setMessage("正在查询。。。");
        this.mActivityWr = new WeakReference<>(activity);
    }

    @Override // android.app.Dialog
    public void dismiss() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SafeProgressDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5238672)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5238672);
            return;
        }
        try {
            // Dismisses only when the Activity is still referenced, ViewUtils6.isActivityHidden
            // returns true for it, it is not finishing and the dialog is showing. Otherwise the
            // call does nothing.
            if (this.mActivityWr != null && ViewUtils6.isActivityHidden(this.mActivityWr.get()) && !this.mActivityWr.get().isFinishing() && isShowing()) {
                super.dismiss();
            }
        } catch (Exception e) {
            Logan.w("SafeProgressDialog::dismiss, " + e.getMessage(), 3);
        }
    }

    @Override // android.app.Dialog
    public void show() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SafeProgressDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 817152)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 817152);
            return;
        }
        try {
            // Same guard as dismiss, except the dialog must not already be showing, so a repeated
            // show is ignored.
            if (this.mActivityWr != null && ViewUtils6.isActivityHidden(this.mActivityWr.get()) && !this.mActivityWr.get().isFinishing() && !isShowing()) {
                super.show();
            }
        } catch (Exception e) {
            Logan.w("SafeProgressDialog::show, " + e.getMessage(), 3);
        }
    }

    public static SafeProgressDialog show(Activity activity, String str) {
        Object[] objArr = {activity, str};
        ChangeQuickRedirect changeQuickRedirect = SafeProgressDialog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15782011)) {
            return (SafeProgressDialog) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15782011);
        }
        SafeProgressDialog safeProgressDialog = new SafeProgressDialog(activity);
        // A null message keeps the default text set in the constructor.
        if (str != null) {
            safeProgressDialog.setMessage(str);
        }
        // This goes through the guarded instance show, so the returned dialog stays hidden if the
        // guard fails.
        safeProgressDialog.show();
        return safeProgressDialog;
    }
}
