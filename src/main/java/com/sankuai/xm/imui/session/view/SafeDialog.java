/*
 * Wraps the support AlertDialog so that dismissing a dialog, and showing one made by its Builder,
 * go through DialogUtils instead of the base methods. Builder keeps the Context it was given. Its
 * create hands the newly built dialog and that Context to DialogUtils.bindContext and returns
 * whatever that call returns, and show builds through this create before showing via DialogUtils.
 * Every method first asks PatchProxy whether a hot patch replaces it, and if so dispatches there
 * instead of running its own body.
 */
package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.base.util.DialogUtils;

public class SafeDialog extends AlertDialog {
    /**
     * Patch redirect for this class; while it is unset or reports no support for a method, that
     * method runs its own body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-3841445325272410468L);
    }

    public SafeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        Object[] objArr = {context, new Byte(cancelable ? (byte) 1 : (byte) 0), cancelListener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The patch check runs only after the super constructor, so the dialog is already fully
        // constructed whichever path is taken.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6060559)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6060559);
        }
    }

    public SafeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        Object[] objArr = {context, new Integer(themeResId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8024387)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8024387);
        }
    }

    public SafeDialog(@NonNull Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8252736)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8252736);
        }
    }

    @Override
    public void dismiss() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 678898)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 678898);
            return;
        }
        // Dismissal is routed through DialogUtils rather than calling super.dismiss() here; a
        // patched dismiss returns before reaching this line.
        DialogUtils.dismissDialog(this);
    }

    public static class Builder extends AlertDialog.Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Context given to the constructor, kept so create can pass it to DialogUtils.bindContext;
         * it stays null when a patch takes over the constructor, because that path returns before
         * the assignment.
         */
        public Context mOriginalContext;

        public Builder(@NonNull Context context) {
            // The one-argument form always applies the xm_sdk_alert_dialog style rather than a
            // theme chosen by the caller.
            super(context, R.style.xm_sdk_alert_dialog);
            Object[] objArr = {context};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3273144)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3273144);
                return;
            }
            this.mOriginalContext = context;
        }

        public Builder(@NonNull Context context, int themeResId) {
            super(context, themeResId);
            Object[] objArr = {context, new Integer(themeResId)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12507312)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12507312);
                return;
            }
            this.mOriginalContext = context;
        }

        @Override
        public AlertDialog show() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7589196)) {
                return (AlertDialog) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7589196);
            }
            // Builds through the overridden create so the context binding is applied, then shows
            // through DialogUtils instead of the base Builder.show().
            AlertDialog dialog = create();
            DialogUtils.showDialog(dialog);
            return dialog;
        }

        @Override
        public AlertDialog create() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6179829)) {
                return (AlertDialog) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6179829);
            }
            // The dialog from the base create is passed on, and callers receive whatever
            // bindContext returns; the base create builds a plain AlertDialog, not a SafeDialog.
            return DialogUtils.bindContext(super.create(), this.mOriginalContext);
        }
    }
}
