/*
 * Shows a simple AlertDialog whose title, message, two buttons, cancelability and listeners all
 * come from a Builder that the fragment holds. Builder.build creates the fragment and hands it the
 * Builder. onCreateDialog then reads that Builder, and the fragment forwards the dialog's click,
 * cancel and dismiss callbacks to the Builder's listeners. The Builder is not written to instance
 * state, so a fragment the system recreates has none. onSaveInstanceState and onCreate together
 * make such a fragment remove itself instead of showing.
 */
package com.meituan.doraemon.api.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import com.meituan.android.paladin.Paladin;

public class MCDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    /**
     * Set only through Builder.build. It is null on a fragment that the system recreated, and
     * onCreate removes such a fragment.
     */
    public Builder builder;

    static {
        Paladin.record(8188270924542163841L);
    }

    /**
     * The fragment's dismiss and cancel listeners are detached from the Dialog first, so a
     * programmatic close never reaches onDismiss or onCancel and the Builder's listeners are not
     * called. With goBack set, the activity's support back stack is also popped, unless the
     * activity is finishing.
     */
    public void close(boolean goBack) {
        if (getDialog() != null) {
            getDialog().setOnDismissListener(null);
            getDialog().setOnCancelListener(null);
            dismissAllowingStateLoss();
            if (goBack && getActivity() != null && !getActivity().isFinishing()
                    && getActivity().getSupportFragmentManager() != null) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (builder.cancelListener != null) {
            builder.cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (builder.clickListener != null) {
            builder.clickListener.onClick(dialog, which);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 非使用Builder()构建dialog，而使用常规的DialogFragment()构造函数来构建dialog
        if (builder == null || !getShowsDialog()) {
            // commitAllowingStateLoss avoids the exception a plain commit throws once the
            // activity's state has been saved.
            getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both buttons route to this fragment's onClick, where the which argument tells them
        // apart.
        return new AlertDialog.Builder(getActivity())
                .setCancelable(builder.cancelable)
                .setMessage(builder.content).setTitle(builder.title)
                .setPositiveButton(builder.positiveText, this)
                .setNegativeButton(builder.negativeText, this)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (builder.dismissListener != null) {
            builder.dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Overwriting DialogFragment's saved showsDialog flag with false makes a restored instance
        // report getShowsDialog() as false. onCreate then removes it instead of building a dialog
        // without a Builder.
        outState.putBoolean("android:showsDialog", false);
    }

    private void setBuilder(@NonNull Builder builder) {
        this.builder = builder;
    }


    public static class Builder {

        @Nullable
        public DialogInterface.OnClickListener clickListener;
        @Nullable
        public DialogInterface.OnCancelListener cancelListener;
        @Nullable
        public DialogInterface.OnDismissListener dismissListener;

        public String title;
        public String content;
        public String positiveText;
        public String negativeText;
        public boolean cancelable = true;

        public MCDialogFragment build() {
            MCDialogFragment mcDialogFragment = new MCDialogFragment();
            mcDialogFragment.setBuilder(this);
            // Cancelability is set on the fragment as well as on the AlertDialog. On a
            // DialogFragment, setCancelable controls whether its dialog can be cancelled.
            mcDialogFragment.setCancelable(cancelable);
            return mcDialogFragment;
        }

        public Builder setCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            this.cancelListener = onCancelListener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;

        }

        public Builder setDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            this.dismissListener = onDismissListener;
            return this;
        }

        public Builder setClickListener(DialogInterface.OnClickListener onClickListener) {
            this.clickListener = onClickListener;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
