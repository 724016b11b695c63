/*
 * A two-button dialog whose message comes from the "content" argument. onCreate fills the
 * inherited builder with the title, message and button labels, and onViewCreated registers this
 * fragment as the dialog's show listener. onShow then subscribes to clicks on both buttons: a
 * right click only calls onConfirm, while a left click calls onCancel and then dismisses. All
 * click subscriptions are held in one CompositeSubscription that onDestroy unsubscribes.
 */
package com.meituan.epassport.libcore.modules.bindphone;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.epassport.dialog.SimpleDialogFragment;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class EPassportAlreadyBindPhoneDialog extends SimpleDialogFragment implements DialogInterface.OnShowListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        PaladinResolver.register("d8af1ebeadab416c313a7d53e2b669f3");
    }

    /**
     * Receives button clicks; after onConfirm the dialog stays open unless the implementer closes
     * it, while onCancel is followed by a dismiss from this dialog.
     */
    public interface ButtonListener {
        void onConfirm();

        void onCancel();
    }

    private ButtonListener listener;
    /**
     * Created in the constructor and shared by both button subscriptions, so a single unsubscribe
     * in onDestroy releases them.
     */
    private CompositeSubscription mSubscription;

    public EPassportAlreadyBindPhoneDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "90efb8e852229b67d4bbe349897a083a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "90efb8e852229b67d4bbe349897a083a");
            return;
        }
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "12502083ebe7fff18a246d6bb66699bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "12502083ebe7fff18a246d6bb66699bb");
            return;
        }
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so an arguments Bundle must be set before
        // the fragment is created; a missing "content" key passes null as the content.
        DialogBuilder builder = new DialogBuilder()
                .setTitle(getString(R.string.epassport_bind_phone_alert_dialog_title))
                .setContent(getArguments().getString("content"))
                .setLeftText(getString(R.string.epassport_dialog_cancel))
                .setRightText(getString(R.string.epassport_bind_phone_alert_dialog_bind));

        setBuilder(builder);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "0c4459dc71b99d9882c56fc64659f1ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "0c4459dc71b99d9882c56fc64659f1ff");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Click wiring is deferred to onShow, which runs once the dialog window is displayed.
        getDialog().setOnShowListener(this);

    }

    @Override
    public void onShow(final DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "23e5a4ad42a8531fd26d2186254d16b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "23e5a4ad42a8531fd26d2186254d16b9");
            return;
        }
        // Captured so the anonymous click actions pass the dialog, not themselves, as the patch
        // target.
        final EPassportAlreadyBindPhoneDialog dialog1 = this;
        // With no listener set, a confirm click does nothing and the dialog stays open.
        mSubscription.add(RxView.clicks(getRightBtn()).share().subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (PatchProxy.isSupport(new Object[]{aVoid}, dialog1, changeQuickRedirect, false, "4d5e1d3b380ad9e0d3282edb1a1089a6", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{aVoid}, dialog1, changeQuickRedirect, false, "4d5e1d3b380ad9e0d3282edb1a1089a6");
                    return;
                }
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        }));
        // Cancel dismisses even without a listener, and dismissAllowingStateLoss does not fail
        // when the click arrives after the host has saved its state.
        mSubscription.add(RxView.clicks(getLeftBtn()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (PatchProxy.isSupport(new Object[]{aVoid}, dialog1, changeQuickRedirect, false, "a33f45f9ce1988bd415f3cbcf2e2f465", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{aVoid}, dialog1, changeQuickRedirect, false, "a33f45f9ce1988bd415f3cbcf2e2f465");
                    return;
                }
                if (listener != null) {
                    listener.onCancel();
                }
                dismissAllowingStateLoss();
            }
        }));
    }


    public void setListener(ButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f89f060b9fed9615f3bc377408259b33", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f89f060b9fed9615f3bc377408259b33");
            return;
        }
        super.onDestroy();
        // After unsubscribe the composite stays closed, so anything added later is unsubscribed at
        // once instead of being kept.
        mSubscription.unsubscribe();
    }
}
