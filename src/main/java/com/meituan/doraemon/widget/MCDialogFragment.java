/*
 * Shows a simple alert dialog inside a support DialogFragment, with its title, message, two button
 * labels, cancelable flag and listeners all taken from a Builder. Builder.build() creates the
 * fragment and hands it the Builder itself, so the fragment keeps reading that same object.
 * onCreateDialog builds the AlertDialog from it, and onClick, onCancel and onDismiss pass each
 * event to the matching listener when one is set. close dismisses the fragment after detaching the
 * dialog's cancel and dismiss callbacks. Each method first asks PatchProxy whether it supports the
 * call; if so, the call is dispatched there and the body is skipped.
 */
package com.meituan.doraemon.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MCDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the creating Builder by reference, so setters called on that Builder after build()
     * still change what a later onCreateDialog shows and which listeners fire.
     */
    private Builder builder;

    /**
     * Only Builder.build() sets this. The callbacks below read builder without a null check;
     * onCreateDialog gives an instance the system recreated without one an empty builder.
     */
    private void setBuilder(@NonNull Builder builder){
        this.builder = builder;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // When PatchProxy reports support, the dialog it returns is used and none of the building
        // below runs.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d1ddf788433cfbe85a572f395ab86acc", 4611686018427387904L)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d1ddf788433cfbe85a572f395ab86acc");
        }
        if (builder == null) {
            // Recreated by the system without its builder: nothing to show, so close it.
            builder = new Builder();
            // Because the empty builder is still used below, a dialog is returned with null title,
            // message and button texts and with cancelable true. The state-loss variant lets the
            // dismiss go through even if state has already been saved.
            dismissAllowingStateLoss();
        }
        // The fragment is the click listener for both buttons, so onClick receives either one and
        // tells them apart only by its int argument.
        return new AlertDialog.Builder(getActivity())
                .setCancelable(builder.cancelable)
                .setMessage(builder.content)
                .setTitle(builder.title)
                .setPositiveButton(builder.positiveText, this)
                .setNegativeButton(builder.negativeText, this)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "a6bb153a706f33872e756659769ca4b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, "a6bb153a706f33872e756659769ca4b3");
            return;
        }
        // AlertDialog passes DialogInterface.BUTTON_POSITIVE (-1) for the positive button and
        // BUTTON_NEGATIVE (-2) for the negative one. The builder's listener gets that value
        // unchanged and must branch on it itself.
        if(builder.clickListener != null){
            builder.clickListener.onClick(dialogInterface, i);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "da4179ff3bd6913a723a69e8e91ff236", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "da4179ff3bd6913a723a69e8e91ff236");
            return;
        }
        // Reached by a back press or an outside touch only when cancelable is true. A cancel is
        // followed by a dismiss, so a builder with both listeners sees both.
        if(builder.cancelListener != null){
            builder.cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "567b1031c8247f47df0bfba375d7d137", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "567b1031c8247f47df0bfba375d7d137");
            return;
        }
        // super.onDismiss runs first so that DialogFragment can start tearing the fragment down
        // before the caller's listener is told.
        super.onDismiss(dialog);
        if(builder.dismissListener != null){
            builder.dismissListener.onDismiss(dialog);
        }
    }

    /**
     * Passing true runs the removal transaction at once through executePendingTransactions,
     * instead of leaving it queued in the fragment manager.
     */
    public void close(boolean flushPendingTrans){
        if (PatchProxy.isSupport(new Object[]{(byte) (flushPendingTrans ? 1 : 0)}, this, changeQuickRedirect, false, "65d40df69c260fb7d2810f58f1fdcd17", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{(byte) (flushPendingTrans ? 1 : 0)}, this, changeQuickRedirect, false, "65d40df69c260fb7d2810f58f1fdcd17");
            return;
        }
        // Does nothing before onCreateDialog has produced a dialog, or after the dialog is gone.
        if(getDialog() != null){
            // Clearing both listeners stops the dialog from calling this fragment's onDismiss and
            // onCancel. Closing this way therefore does not reach the builder's dismiss or cancel
            // listener through them.
            getDialog().setOnDismissListener(null);
            getDialog().setOnCancelListener(null);
            dismissAllowingStateLoss();
            // Every link is checked because the fragment may already be detached from its
            // activity.
            if(flushPendingTrans && getActivity() != null && getActivity().getSupportFragmentManager() != null){
                getActivity().getSupportFragmentManager().executePendingTransactions();
            }
        }
    }

    /**
     * Collects the dialog settings. Every setter returns this for chaining and may be called in
     * any order before build().
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String title;
        private String positiveText;
        private String negativeText;
        private String content;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnClickListener clickListener;
        private boolean cancelable;

        public Builder(){
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "922c447e9b3f2cc099f66b1ddc70d615", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "922c447e9b3f2cc099f66b1ddc70d615");
                return;
            }
            // Starts cancelable; the texts and listeners stay null until set.
            cancelable = true;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setCancelListener(DialogInterface.OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setClickListener(DialogInterface.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder setCancelable(boolean cancelable){
            this.cancelable = cancelable;
            return this;
        }

        public MCDialogFragment build(){
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "292622db9233150dd29d0c624b6b3994", 4611686018427387904L)) {
                return (MCDialogFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "292622db9233150dd29d0c624b6b3994");
            }
            MCDialogFragment fragment = new MCDialogFragment();
            // Gives the fragment this Builder itself, not a copy.
            fragment.setBuilder(this);
            // The same flag is also applied to the AlertDialog in onCreateDialog, so false blocks
            // cancelling on both the fragment and the dialog.
            fragment.setCancelable(cancelable);
            return fragment;
        }

    }
}
