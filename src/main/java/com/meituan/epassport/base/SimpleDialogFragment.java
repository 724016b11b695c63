/*
 * Base for full-screen, title-less dialog fragments that receive a loaded result through the
 * BasisView callbacks and pass their own result of type U to a DialogListener.
 * DialogFragmentHelper sets the listener before showing, and onDestroy clears it. Subclasses
 * supply mode and the success and failure handlers, while showLoading and dismissLoading switch
 * loadingProvider on and off.
 */
package com.meituan.epassport.base;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.meituan.epassport.base.error.EpassportException;

import com.meituan.epassport.core.basis.BasisView;

abstract public class SimpleDialogFragment<T, U> extends BaseDialogFragment implements BasisView<T> {
    /**
     * Null until setDialogListener runs and again after onDestroy, so check it before calling
     * onDialogResult.
     */
    public DialogListener<U> dialogListener;

    public abstract int mode();

    public abstract void onPostFailure(EpassportException exception);

    @Override
    public abstract void onPostSuccess(T result);

    public SimpleDialogFragment() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dialogListener = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            if (getDialog() != null && getDialog().isShowing()) {
                getDialog().getWindow().getDecorView().setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Must run before super.onActivityCreated, which sets the dialog content, because
            // Android rejects feature requests once content is set.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // A zero ARGB color is fully transparent, so only the fragment's own views show across
            // the full-window layout set below.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    public FragmentManager getOwnerFragmentManager() {
        // Uses the child manager, so dialogs shown from here are owned by this fragment.
        return getChildFragmentManager();
    }

    public void addControllerView(View contentView) {

    }

    public void showLoading() {
        loadingProvider.setLoading(true);
    }

    public void setDialogListener(DialogListener<U> dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void dismissLoading() {
        loadingProvider.setLoading(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public interface DialogListener<U> {

        void onDialogResult(U arg);
    }
}
