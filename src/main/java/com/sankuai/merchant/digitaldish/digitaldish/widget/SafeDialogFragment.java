/*
 * Guards a DialogFragment against being shown twice and against exceptions thrown by show.
 * isReadyShow is set as soon as a show starts, blocks further shows until onDismiss clears it, and
 * is reset when super.show throws; isAdded covers the fragment already being attached. dismiss
 * goes through dismissAllowingStateLoss, so it does not fail after the host has saved its state.
 */
package com.sankuai.merchant.digitaldish.digitaldish.widget;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import android.support.v4.app.FragmentTransaction;

public class SafeDialogFragment extends DialogFragment {
    /**
     * True from the start of a show until dismissal, covering the time before the pending
     * transaction attaches the fragment and isAdded turns true.
     */
    public boolean isReadyShow;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-28605700279122825L);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Object[] objArr = {dialog};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5575683)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5575683);
            return;
        }
        // Cleared so the same instance can be shown again after any dismissal.
        isReadyShow = false;
        super.onDismiss(dialog);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        Object[] objArr = {manager, tag};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2021612)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2021612);
            return;
        }
        // Ignored while attached or while an earlier show is still pending.
        if (isAdded() || isReadyShow) {
            return;
        }
        // Set before super.show and cleared again if show throws, so a failed show does not
        // block later show calls.
        isReadyShow = true;

        try {
            super.show(manager, tag);
        } catch (Exception e2) {
            isReadyShow = false;
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        Object[] objArr = {transaction, tag};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 209953)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 209953);
        }
        // Same guard as the FragmentManager overload; -1 stands in for a back-stack id when
        // nothing was shown.
        if (isAdded() || isReadyShow) {
            return -1;
        }
        isReadyShow = true;

        try {
             return super.show(transaction, tag);
        } catch (Exception e2) {
            // Reset so a failed show does not block later ones.
            isReadyShow = false;
            return -1;
        }
    }

    @Override
    public void dismiss() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10148288)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10148288);
        } else {
            // Avoids the IllegalStateException that a plain dismiss throws after
            // onSaveInstanceState.
            dismissAllowingStateLoss();
        }
    }
}
