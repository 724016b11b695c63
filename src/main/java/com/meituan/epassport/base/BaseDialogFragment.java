/*
 * Base dialog fragment that gives its subclasses a LoadingDialog2 loading indicator, created once
 * the view exists and switched off when the fragment is destroyed. Each lifecycle override first
 * asks PatchProxy whether a replacement is registered for its method id under changeQuickRedirect,
 * and if so runs that instead and returns.
 */
package com.meituan.epassport.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.LoadingDialog2;

public class BaseDialogFragment extends DialogFragment {

    static {
        com.meituan.android.paladin.a.c(1993352816487006279L);
    }

    /**
     * Null until onViewCreated runs, and replaced by a new instance bound to the current context
     * each time it runs, so any use must null-check it.
     */
    public LoadingDialog2 loadingProvider;

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15526522)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15526522);
            return;
        }
        super.onDestroy();

        // The null check covers a fragment destroyed before its view was ever created; otherwise
        // switching loading off keeps the indicator from outliving the fragment.
        if (loadingProvider != null) {
            loadingProvider.setLoading(false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 1796514)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 1796514);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        loadingProvider = new LoadingDialog2(getContext());
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
