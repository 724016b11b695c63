/*
 * Shows and hides a progress dialog as a DialogFragment kept in a FragmentManager under the tag
 * "progress". showProgressDialog reuses an instance already added under that tag and adds a new
 * one otherwise. It commits at once, so a hideProgressDialog that follows finds the dialog by the
 * same tag. hideProgressDialog dismisses it only when it is an added DialogFragment. The dialog's
 * look comes from the ScanDialogFragment style and the scan_progress_dialog layout.
 */
package com.meituan.android.scan.view;

import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class ProgressDialogFragmentCompat extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-7316950549837676976L);
    }

    public static void showProgressDialog(FragmentManager fragmentManager) {
        Object[] objArr = {fragmentManager};
        ChangeQuickRedirect changeQuickRedirect = ProgressDialogFragmentCompat.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3959713)) {
            // A null manager makes the call do nothing.
            if (fragmentManager != null) {
                Fragment fragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
                // A fragment under the tag that is not a DialogFragment is not reused; a new
                // dialog is added next to it under the same tag.
                if (fragment == null || !(fragment instanceof DialogFragment)) {
                    fragment = new ProgressDialogFragmentCompat();
                }
                // When an instance is already added, repeated calls do nothing, so dialogs do not
                // stack.
                if (!fragment.isAdded()) {
                    // commitAllowingStateLoss lets this run even after the host has saved its
                    // state. executePendingTransactions applies the add right away, so isAdded and
                    // findFragmentByTag see it immediately.
                    fragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
                    fragmentManager.executePendingTransactions();
                }
            }
        } else {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3959713);
        }
    }

    private static final String FRAGMENT_TAG = "progress";

    public static void hideProgressDialog(FragmentManager fragmentManager) {
        Object[] objArr = {fragmentManager};
        ChangeQuickRedirect changeQuickRedirect = ProgressDialogFragmentCompat.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13255044)) {
            if (fragmentManager != null) {
                Fragment fragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
                // instanceof is false for null, so a missing fragment is skipped. The dismiss also
                // allows state loss, so it works after the host has saved its state.
                if (fragment instanceof DialogFragment && fragment.isAdded()) {
                    ((DialogFragment) fragment).dismissAllowingStateLoss();
                }
            }
        } else {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13255044);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};

        ChangeQuickRedirect changeQuickRedirect = ProgressDialogFragmentCompat.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4735602)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4735602);
            return;
        }

        super.onCreate(savedInstanceState);

        // The ScanDialogFragment style sets the theme of the dialog window.
        setStyle(STYLE_NORMAL, R.style.ScanDialogFragment);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {inflater, container, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = ProgressDialogFragmentCompat.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3534351)) {
            // attachToRoot is false because DialogFragment places the returned view in its dialog
            // itself.
            return inflater.inflate(a.d(R.layout.scan_progress_dialog), container, false);
        } else {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3534351);
        }
    }
}
