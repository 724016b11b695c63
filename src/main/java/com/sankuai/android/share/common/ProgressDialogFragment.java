/*
 * Shows and hides one loading dialog through a support FragmentManager, keyed by the tag
 * "progress". showProgressDialog adds a fragment only if none is already added under that tag, and
 * hideProgressDialog dismisses whatever DialogFragment holds the tag. The two calls meet only
 * through the manager's tag lookup, not through a stored reference. Each method first lets
 * PatchProxy take the call when it reports support, and otherwise runs its own body.
 */
package com.sankuai.android.share.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class ProgressDialogFragment extends DialogFragment {

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        a.c(1317482638914345542L);
    }

    public static void hideProgressDialog(@Nullable android.support.v4.app.FragmentManager manager) {
        Object[] objArr = {manager};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8085683)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8085683);
        } else if (manager != null) {
            Fragment fragment = manager.findFragmentByTag("progress");
            // Dismissing with state loss allowed lets this run after the host has saved its state
            // without throwing. A fragment that is found but not yet added is left alone.
            if (fragment != null && (fragment instanceof DialogFragment) && fragment.isAdded()) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    public static void showProgressDialog(@Nullable android.support.v4.app.FragmentManager manager) {
        Object[] objArr = {manager};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10029523)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10029523);
            return;
        }
        if (manager != null) {
            Fragment fragment = manager.findFragmentByTag("progress");
            // A missing fragment, or one under the tag that is not a DialogFragment, is replaced
            // by a new instance. An existing DialogFragment of any class is reused as it is.
            if (fragment == null || !(fragment instanceof DialogFragment)) {
                fragment = new ProgressDialogFragment();
            }
            if (!fragment.isAdded()) {
                manager.beginTransaction().add(fragment, "progress").commitAllowingStateLoss();
                // Running the pending add at once makes the fragment findable by tag right away,
                // so a hideProgressDialog call straight after this one finds and dismisses it.
                manager.executePendingTransactions();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12831083)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12831083);
            return;
        }
        super.onCreate(savedInstanceState);
        // The share loading style is applied in onCreate, before the dialog is built, which
        // setStyle needs to take effect.
        setStyle(STYLE_NORMAL, R.style.ShareLoadingDialogFragment);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Object[] objArr = {inflater, container, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5964987)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5964987);
        }
        return inflater.inflate(a.d(R.layout.share_common_loading), container, false);
    }
}
