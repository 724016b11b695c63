/*
 * Base for fragments that take back presses from their host Activity. onCreate needs the Activity
 * to implement OnBackHandledInterface; otherwise it throws ClassCastException. onStart registers
 * this fragment through setSelectedFragment, so the most recently started fragment receives the
 * Activity's back presses. Subclasses decide in onBackPressed whether they consume the press.
 */
package com.dianping.bizcomponent.preview.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dianping.agentsdk.fragment.AgentManagerFragment;
import com.dianping.bizcomponent.preview.OnBackHandledInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

import unnamed.AgentRegistry2;

public abstract class AbsBackHandledFragment extends AgentManagerFragment {

    public OnBackHandledInterface mBackHandledInterface;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 3151320)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 3151320);
            return;
        }
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so a host without the interface fails at creation time rather
        // than at the first back press.
        if (!(this.getActivity() instanceof OnBackHandledInterface)) {
            throw new ClassCastException("Hosting Activity must implements OnBackHandledInterface");
        } else {
            this.mBackHandledInterface = (OnBackHandledInterface) this.getActivity();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16383690)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16383690);
            return;
        }
        super.onStart();
        if (this.mBackHandledInterface != null) {
            mBackHandledInterface.setSelectedFragment(this);
        }
    }

    /**
     * Returns true when the fragment consumed the back press. With false, BizImagePreviewActivity
     * falls through to its default back handling.
     */
    public abstract boolean onBackPressed();

    public static ChangeQuickRedirect changeQuickRedirect;

    @org.jetbrains.annotations.Nullable
    @Override
    public ArrayList<AgentRegistry2> generaterDefaultConfigAgentList() {
        // No default agents; subclasses that need agents override this method.
        return null;
    }
}
