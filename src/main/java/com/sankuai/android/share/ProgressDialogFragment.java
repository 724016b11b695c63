/*
 * Shows and hides a single blocking "加载中..." progress dialog through a FragmentManager. Both
 * static helpers look up the fragment tagged "progress", so showProgressDialog reuses one dialog
 * instead of stacking new ones, and hideProgressDialog dismisses that same instance. The dialog
 * cannot be cancelled by the user, so each show must be paired with a hide.
 */
package com.sankuai.android.share;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProgressDialogFragment extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.Paladin.record("8bc82f42e76755b28ca77ff9a868a1cb");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Object[] os = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = ProgressDialogFragment.changeQuickRedirect;
        // If PatchProxy reports a replacement for this method, the call is handed to it and its
        // result is returned instead of running the body below.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "e23afcaa0ebc658c2bda8258f8c4a818",
                4611686018427387904L)) {
            return (Dialog) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "e23afcaa0ebc658c2bda8258f8c4a818");
        }
        // Uses the fragment's own theme for the dialog.
        ProgressDialog progressDialog = new ProgressDialog(getActivity(), getTheme());
        progressDialog.setIndeterminate(true);
        // With back-press and outside touches both disabled, only hideProgressDialog can close the
        // dialog.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("加载中...");

        return progressDialog;
    }

    public static void showProgressDialog(FragmentManager fragmentManager) {
        Object[] os = {fragmentManager};
        ChangeQuickRedirect changeQuickRedirect = ProgressDialogFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "9dfa9ee7b03e8198a5496edca15d8dd0",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, null, changeQuickRedirect, true, "9dfa9ee7b03e8198a5496edca15d8dd0");
            return;
        }
        // A null manager makes the call a silent no-op.
        if (fragmentManager == null) {
            return;
        }

        DialogFragment progressDialogFragment = null;
        Fragment fragment = fragmentManager.findFragmentByTag("progress");
        if (fragment != null) {
            // A fragment under the "progress" tag that is not a DialogFragment is ignored, and a
            // new dialog is then added under the same tag.
            if (fragment instanceof DialogFragment) {
                progressDialogFragment = (DialogFragment) fragment;
            }
        }
        if (progressDialogFragment == null) {
            progressDialogFragment = new ProgressDialogFragment();
        }
        // An already-added dialog is left as is, so repeated calls show only one dialog.
        if (!progressDialogFragment.isAdded()) {
            // commitAllowingStateLoss lets the dialog be added even after the host has saved its
            // state. executePendingTransactions runs the add at once, so a hide called right after
            // finds the fragment already added.
            fragmentManager.beginTransaction().add(progressDialogFragment, "progress").commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    public static void hideProgressDialog(FragmentManager fragmentManager) {
        Object[] os = {fragmentManager};
        ChangeQuickRedirect changeQuickRedirect = ProgressDialogFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, true, "565efa80892fe61d2140aed28423fbec",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, null, changeQuickRedirect, true, "565efa80892fe61d2140aed28423fbec");
            return;
        }
        if (fragmentManager == null) {
            return;
        }

        DialogFragment progressDialogFragment = null;

        Fragment fragment = fragmentManager.findFragmentByTag("progress");
        if (fragment != null) {
            if (fragment instanceof DialogFragment) {
                progressDialogFragment = (DialogFragment) fragment;
            }
        }
        // When nothing is tagged "progress" or the fragment is not yet added, nothing is
        // dismissed.
        if (progressDialogFragment != null && progressDialogFragment.isAdded()) {
            progressDialogFragment.dismissAllowingStateLoss();
        }
    }
}
