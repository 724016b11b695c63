/*
 * Shows a blocking, indeterminate loading dialog driven by a Boolean stream. bindProgressDialog
 * subscribes to the stream and, for each value, either adds a ProgressDialogFragment under the tag
 * "progress" or dismisses the one found there. onCreateDialog builds the actual ProgressDialog
 * with the loading message. The caller owns the returned Subscription and must unsubscribe it to
 * stop the dialog from reacting.
 */
package com.meituan.epassport.dialog;

import com.meituan.epassport.base.BaseDialogFragment;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.ProgressBar;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

@Deprecated
public class ProgressDialogFragment extends BaseDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResolver.record("06b1a7b82db1838e15064c8dfc9dfe23");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "236aec633ccb3962bff70922c98d3a3d", 4611686018427387904L)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "236aec633ccb3962bff70922c98d3a3d");
        }
        // Uses the fragment's theme, so the dialog style follows whatever theme the fragment is
        // set to.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity(), getTheme());

        progressDialog.setIndeterminate(true);
        // Neither the back key nor a touch outside closes the dialog, so the user cannot dismiss
        // it and it stays until the signal emits false.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getString(R.string.epassport_dialog_loading));
        //更改progressDialog转圈的颜色
        ProgressBar spinner = new ProgressBar(getContext(), null, android.R.attr.progressBarStyle);
        Drawable drawable = spinner.getIndeterminateDrawable();
        drawable.setColorFilter(0xff0000ff, PorterDuff.Mode.MULTIPLY);
        return progressDialog;
    }

    public static Subscription bindProgressDialog(final FragmentManager manager, Observable<Boolean> loadingSignal) {
        if (PatchProxy.isSupport(new Object[]{manager, loadingSignal}, null, changeQuickRedirect, true, "9d2e25e2fa0d74ccd6d7b52e7046e24f", 4611686018427387904L)) {
            return (Subscription) PatchProxy.accessDispatch(new Object[]{manager, loadingSignal}, null, changeQuickRedirect, true, "9d2e25e2fa0d74ccd6d7b52e7046e24f");
        }
        return loadingSignal.subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean showProgress) {
                if (PatchProxy.isSupport(new Object[]{showProgress}, this, changeQuickRedirect, false, "f70966d2ec8220ac847b9b464e1ce2ec", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{showProgress}, this, changeQuickRedirect, false, "f70966d2ec8220ac847b9b464e1ce2ec");
                    return;
                }

                // The fragment is looked up again on every emission, so each value acts on
                // whatever is currently registered under the tag.
                Fragment progress = manager.findFragmentByTag("progress");
                // A null emission would throw a NullPointerException here when the Boolean is
                // unboxed.
                if (showProgress) {
                    // A missing fragment (null), or one under the tag that is not a
                    // DialogFragment, is replaced by a new ProgressDialogFragment.
                    if (!(progress instanceof DialogFragment)) {
                        progress = new ProgressDialogFragment();
                    }
                    // An already-added dialog is left alone, so repeated true values do not add a
                    // second copy once the first add has run. This path uses plain commit, not the
                    // state-loss variant.
                    if (!progress.isAdded()) {
                        manager.beginTransaction().add(progress, "progress").commit();
                    }
                } else {
                    // A false value only dismisses a dialog that is present and added; otherwise
                    // it does nothing.
                    if (progress instanceof DialogFragment && progress.isAdded()) {
                        ((DialogFragment) progress).dismissAllowingStateLoss();
                    }
                }
            }
        });
    }
}
