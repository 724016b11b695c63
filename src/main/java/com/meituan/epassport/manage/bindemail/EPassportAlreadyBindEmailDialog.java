/*
 * Shows a confirmation dialog asking whether to bind to the current account. Its body text comes
 * from the "content" argument, and the title and both button labels are each looked up by a key
 * together with a local string resource. The calls must run in this order: onCreate builds the
 * dialog, onViewCreated registers this fragment as the show listener, and onShow subscribes to the
 * right and left button clicks. Those clicks go to an optional listener. Both subscriptions are
 * held in one CompositeSubscription, which is released in onDestroy.
 */
package com.meituan.epassport.manage.bindemail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.dialog.SimpleDialogFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import rx.subscriptions.CompositeSubscription;

import unnamed.RequestParamsHelper;
import com.meituan.epassport.utils.ResourceUtils;
import unnamed.RxView;

public class EPassportAlreadyBindEmailDialog extends SimpleDialogFragment
    implements DialogInterface.OnShowListener{

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        Paladin.c(-2311836949827752919L);
    }

    public interface AlreadyBindEmailListener{
        void onConfirm();
        void onCancel();
    }

    /**
     * May stay null. Both click handlers check for it, so without a listener a confirm click does
     * nothing and a cancel click only dismisses.
     */
    public EPassportAlreadyBindEmailDialog.AlreadyBindEmailListener listener;
    public CompositeSubscription mSubscription;

    public EPassportAlreadyBindEmailDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9091248)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9091248);
            return;
        }
        // Created in the constructor rather than in onShow, so onDestroy has an object to
        // unsubscribe even when the dialog never showed.
        mSubscription = new CompositeSubscription();
    }

    private void onConfirmClicked(Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, 9460584)) {
            PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, 9460584);
            return;
        }

        // Confirm does not dismiss the dialog. Closing it after a confirm is left to the listener
        // or the host.
        if (listener != null) {
            listener.onConfirm();
        }
    }

    private void onCancelClicked(Void aVoid) {
        if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, 444390)) {
            PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, 444390);
            return;
        }
        if (listener != null){
            listener.onCancel();
        }
        // Dismissing with state loss allowed means a cancel click after the host has saved its
        // state does not throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 3031076)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 3031076);
            return;
        }
        super.onCreate(savedInstanceState);
        setBuilder(new SimpleDialogFragment.Builder()
                .setTitle(RequestParamsHelper.getString("ep_sdk_current_phone_bound_to_another_account", ResourceUtils.getString(R.string.epassport_bind_phone_alert_dialog_title)))
                .setContent(getArguments().getString("content"))
                .setLeftButtonText(RequestParamsHelper.getString("ep_sdk_cancel", ResourceUtils.getString(R.string.epassport_dialog_cancel)))
                .setRightButtonText(RequestParamsHelper.getString("ep_sdk_bind_current_account", ResourceUtils.getString(R.string.epassport_bind_phone_alert_dialog_bind))));
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4593346)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4593346);
            return;
        }
        super.onDestroy();
        // Ends both click subscriptions so no listener call can arrive after the fragment is
        // destroyed.
        mSubscription.unsubscribe();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, 3577062)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, 3577062);
            return;
        }
        // The right button is wired to confirm and the left button to cancel, matching the labels
        // set in onCreate.
        mSubscription.add(RxView.clicks(getRightBtn()).share().subscribe(aVoid -> onConfirmClicked(aVoid)));
        mSubscription.add(RxView.clicks(getLeftBtn()).subscribe(aVoid -> onCancelClicked(aVoid)));
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 8311463)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 8311463);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass has set things up. Without this registration onShow never
        // fires, and neither button reaches the listener.
        getDialog().setOnShowListener(this);
    }

    /**
     * Should be set before the dialog is shown; passing null is allowed.
     */
    public void setListener(AlreadyBindEmailListener listener) {
        this.listener = listener;
    }
}
