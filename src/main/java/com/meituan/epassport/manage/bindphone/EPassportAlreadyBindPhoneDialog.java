/*
 * Shows a two-button dialog whose title, body text and button labels are set in onCreate, with the
 * body taken from the "content" argument. Once the dialog window is shown, clicks on its right and
 * left buttons become subscriptions kept in one CompositeSubscription, which onDestroy releases. A
 * caller registers a Listener to hear cancel or confirm. Cancel also dismisses the dialog, while
 * confirm leaves it open.
 */
package com.meituan.epassport.manage.bindphone;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.meituan.epassport.base.dialog.SimpleDialogFragment;
import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;

import rx.subscriptions.CompositeSubscription;

import unnamed.RequestParamsHelper;
import com.meituan.epassport.utils.ResourceUtils;
import unnamed.RxView;

/**
 * 当前手机已经被绑定在当前帐号 之外的其它帐号上 的 Dialog
 */
public class EPassportAlreadyBindPhoneDialog extends SimpleDialogFragment implements DialogInterface.OnShowListener {
    static {
        Paladin.record(-3212405087260203652L);
    }

    /**
     * Holds every click subscription made in onShow so that they can all be dropped together when
     * the fragment is destroyed.
     */
    public CompositeSubscription mSubscription;

    public EPassportAlreadyBindPhoneDialog() {
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must carry a "content" string; a fragment built without an arguments Bundle
        // throws a NullPointerException at getArguments().getString.
        setBuilder(new Builder().setTitle(RequestParamsHelper.encrypt("ep_sdk_current_phone_bound_to_another_account",
                ResourceUtils.getString(R.string.epassport_bind_phone_alert_dialog_title)))
                .setContent(getArguments().getString("content"))
                .setLeftButtonText(RequestParamsHelper.encrypt("ep_sdk_cancel",
                        ResourceUtils.getString(R.string.epassport_dialog_cancel)))
                .setRightButtonText(RequestParamsHelper.encrypt("ep_sdk_bind_current_account",
                        ResourceUtils.getString(R.string.epassport_bind_phone_alert_dialog_bind))));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSubscription.unsubscribe();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        mSubscription.add(RxView.clicks(getRightBtn()).share().subscribe(new AlreadyBindPhoneShowAction(this)));
        mSubscription.add(RxView.clicks(getLeftBtn()).subscribe(new AlreadyBindPhoneConfirmAction(this)));
    }

    void onShowConfirmed(Void aVoid) {
        // Confirm only notifies the listener, and the dialog stays up unless the listener
        // dismisses it.
        if (listener != null) {
            listener.onConfirm();
        }
    }

    void onShowCancelled(Void aVoid) {
        if (listener != null) {
            listener.onCancel();
        }
        // dismissAllowingStateLoss lets cancel close the dialog even after the host activity has
        // saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Click wiring is deferred to onShow, which is registered here so the buttons are
        // subscribed only once the dialog is actually displayed.
        getDialog().setOnShowListener(this);
    }

    public interface Listener {
        void onCancel();

        void onConfirm();
    }

    public Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
