/*
 * DialogFragment base for guide layers that keeps dismiss and show from throwing, and reports a
 * failed show to AsgManager under the fragment's tag. Subclasses fill in the empty initView and
 * initData hooks. Each method first asks PatchProxy whether changeQuickRedirect holds a patch for
 * it; if so, the call is handed over and the method's own body is skipped.
 */
package com.sankuai.wme.asg.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

import org.jetbrains.annotations.NotNull;

import unnamed.AsgManager;
import unnamed.SmartGuideLog;

public class BaseLayerFragment extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8046937836243155661L);
    }

    @Override
    public void dismiss() {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2048556)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2048556);
            return;
        }
        // Any Throwable from the superclass dismiss is only logged, so callers can dismiss without
        // guarding against failure.
        try {
            super.dismiss();
        } catch (Throwable e) {
            SmartGuideLog.infoMessage("dismiss fail" + e);
        }
    }

    @Override
    public void show(android.support.v4.app.FragmentManager manager, String tag) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{manager, tag}, this, changeQuickRedirect, 3680806)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{manager, tag}, this, changeQuickRedirect, 3680806);
            return;
        }
        // A failed show is logged and reported through notifyRunError with code -101 and the tag
        // as id; MindLayerFragment.show passes the guide's asg id as the tag.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            SmartGuideLog.infoMessage("SmartBaseFragment" + e);
            AsgManager.getInstance().notifyRunError(tag, -101, e.getMessage());
        }
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable Bundle savedInstanceState) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 10395123)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 10395123);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 16646199)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 16646199);
            return;
        }
        super.onCreate(savedInstanceState);
    }


    /**
     * Empty hook where subclasses look up child views in the inflated root.
     */
    public void initView(View root) {
    }

    /**
     * Empty hook where subclasses fill views from their data; MindLayerFragment calls it right
     * after initView.
     */
    public void initData() {
    }
}
