/*
 * Confirmation dialog for a delete. newInstance packs an optional title and message into the
 * fragment arguments, and onCreate reads them back and sets a title-less style. onCreateView then
 * fills an alert layout, using default delete strings for any empty value. Both buttons dismiss
 * the dialog first and then report to the matching listener, if one was set. The listeners are
 * plain fields, not part of the arguments, so a fragment recreated by the system has none until
 * they are set again.
 */
package com.sankuai.merchant.digitaldish.merchantvip.photomanagement.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class DeleteDialogFragment extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Argument keys shared by newInstance and onCreate.
     */
    public static final String KEY_TITLE = "title";
    public static final String KEY_CONTENT = "content";

    public String title;
    public String content;

    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;

    static {
        a.c(-3922540816409409246L);
    }

    public static DeleteDialogFragment newInstance(String title, String content){
        Object[] objArr = {title, content};
        ChangeQuickRedirect chgRedirect = DeleteDialogFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, chgRedirect, 8350855)) {
            return (DeleteDialogFragment)PatchProxy.accessDispatch(objArr, null, chgRedirect, 8350855);
        }

        // Values go through the arguments bundle so they survive the fragment being recreated; a
        // null title or content is stored as null and later replaced by a default string.
        DeleteDialogFragment dialog = new DeleteDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DeleteDialogFragment.KEY_CONTENT, content);
        bundle.putString(DeleteDialogFragment.KEY_TITLE, title);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect chgRedirect = DeleteDialogFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, chgRedirect, 14089203)) {
            PatchProxy.accessDispatch(objArr, this, chgRedirect, 14089203);
            return;
        }

        super.onCreate(savedInstanceState);
        // Expects arguments to be set, as newInstance does; a fragment built with the plain
        // constructor has none.
        Bundle bundle = this.getArguments();
        title = bundle.getString(KEY_TITLE);
        content = bundle.getString(KEY_CONTENT);

        // setStyle has to run before the dialog is built, which is why it sits in onCreate rather
        // than onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MTDialog);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {inflater, container, savedInstanceState};
        ChangeQuickRedirect chgRedirect = DeleteDialogFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, chgRedirect, 1979832)) {
            return (View)PatchProxy.accessDispatch(objArr, this, chgRedirect, 1979832);
        }

        // attachToRoot is false because the DialogFragment places the returned view into its
        // dialog itself.
        View view = inflater.inflate(a.d(R.layout.biz_mt_alert_dialog), container, false);

        TextView dialogTitle = view.findViewById(R.id.title);
        TextView dialogContent = view.findViewById(R.id.message);

        // TextUtils.isEmpty treats null and "" alike, so either falls back to the default string.
        if (TextUtils.isEmpty(title)) {
            dialogTitle.setText(R.string.photomanagement_delete_normal_title);
        } else {
            dialogTitle.setText(title);
        }

        if (TextUtils.isEmpty(content)) {
            dialogContent.setText(R.string.photomanagement_delete_normal_content);
        } else {
            dialogContent.setText(content);
        }

        Button btnRight = view.findViewById(R.id.button_positive);
        Button btnLeft = view.findViewById(R.id.button_negative);

        // The left button is cancel and reports BUTTON_NEGATIVE; the right button is delete and
        // reports BUTTON_POSITIVE.
        btnLeft.setText(R.string.dishmanagement_exit_cancel);
        btnRight.setText(R.string.dishmanagement_exit_delete);

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing with state loss allowed keeps a click that arrives after the host
                // saved its state from throwing. The dialog closes whether or not a listener is
                // set.
                DeleteDialogFragment.this.dismissAllowingStateLoss();
                if (negativeListener != null) {
                    negativeListener.onClick(getDialog(), DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteDialogFragment.this.dismissAllowingStateLoss();
                if (positiveListener != null) {
                    positiveListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                }
            }
        });

        return view;
    }

    public void setNegativeListener(DialogInterface.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    public void setPositiveListener(DialogInterface.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }
}
