/*
 * Asks for confirmation before adding a user to a blacklist. Cancel only dismisses. OK dismisses
 * too, and if the host activity implements IBusinessPluginView it builds a BlacklistPresenter on
 * that activity and calls addToBlacklist. The shop and user ids are copied first from the
 * activity's own presenter when the activity also implements IView. onStart makes the dialog
 * ignore the back key and fixes its width.
 */
package com.dianping.communication.ui.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.dianping.communication.view.IBusinessPluginView;
import com.dianping.parrot.kit.mvp.IPresenter;
import com.dianping.parrot.kit.mvp.IView;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.BlacklistPresenter;

public class BlackListDialogFragment extends DialogFragment {

    /**
     * Robust patch hook: when PatchProxy reports a patch for a method, the call is forwarded to it
     * and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public View rootView;

    static {
        a.c(4009774475272385414L);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {inflater, container, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7402131)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7402131);
        }
        // Inflated with no parent; the DialogFragment places the returned view in its dialog.
        this.rootView = inflater.inflate(a.d(R.layout.black_list_dialog_layout), (ViewGroup) null);
        this.rootView.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismissAllowingStateLoss still commits after the activity has saved its state,
                // where plain dismiss would throw IllegalStateException.
                BlackListDialogFragment.this.dismissAllowingStateLoss();
            }
        });
        this.rootView.findViewById(R.id.tvOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal comes first, so the dialog closes even when no blacklist request is
                // made below.
                BlackListDialogFragment.this.dismissAllowingStateLoss();
                // If the host activity is not an IBusinessPluginView, nothing is added and the tap
                // only closes the dialog.
                if (BlackListDialogFragment.this.getActivity() instanceof IBusinessPluginView) {
                    BlacklistPresenter blacklistPresenter = new BlacklistPresenter((IBusinessPluginView) BlackListDialogFragment.this.getActivity());
                    // If the activity is not an IView, or its presenter is null, addToBlacklist
                    // still runs, but without shop and user ids set here.
                    if (BlackListDialogFragment.this.getActivity() instanceof IView) {
                        IPresenter presenter = ((IView) BlackListDialogFragment.this.getActivity()).getPresenter();
                        if (presenter != null) {
                            blacklistPresenter.setShopId(presenter.getShopId());
                            blacklistPresenter.setUserId(presenter.getUserId());
                        }
                    }
                    blacklistPresenter.addToBlacklist();
                }
            }
        });
        return this.rootView;
    }

    @Override
    public void onStart() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14362939)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14362939);
            return;
        }
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The back key cannot close the dialog, so only Cancel or OK dismisses it.
            dialog.setCancelable(false);
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            Window window = dialog.getWindow();
            if (window != null) {
                // 72% of screen width, truncated (1080 gives 777). The height
                // follows the layout.
                window.setLayout((int) (metrics.widthPixels * 0.72), ViewGroup.LayoutParams.WRAP_CONTENT);
                // Color 0 is fully transparent, so only the inflated layout is drawn.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }
    }
}
