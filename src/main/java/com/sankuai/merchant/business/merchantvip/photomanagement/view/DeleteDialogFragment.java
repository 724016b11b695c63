/*
 * A delete confirmation dialog built from a shared alert layout with a title, a message and two
 * buttons. newInstance stores the title and content in the fragment arguments. onCreate reads them
 * back and sets a no-title style, and onCreateView fills the views, falling back to default delete
 * strings when either text is empty. Each button dismisses first and then calls its listener, if
 * one is set, with the dialog and a BUTTON_POSITIVE or BUTTON_NEGATIVE code. The listeners are
 * plain fields, not arguments, so a fragment recreated by the system has none until they are set
 * again.
 */
package com.sankuai.merchant.business.merchantvip.photomanagement.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dianping.horai.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DeleteDialogFragment extends DialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String title;
    private String content;
    /**
     * Called by the delete-labelled button with BUTTON_POSITIVE; when null, that button only
     * dismisses.
     */
    private DialogInterface.OnClickListener positiveListener;

    public void setPositiveListener(DialogInterface.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    /**
     * Called by the cancel-labelled button with BUTTON_NEGATIVE; when null, that button only
     * dismisses.
     */
    private DialogInterface.OnClickListener negativeListener;

    public static DeleteDialogFragment newInstance(String title, String content) {
        if (PatchProxy.isSupport(new Object[]{title, content}, null, changeQuickRedirect, true, "4ef9514dbec9ce71af37763ec1762967", 4611686018427387904L, new Class[]{String.class, String.class}, DeleteDialogFragment.class)) {
            return (DeleteDialogFragment) PatchProxy.accessDispatch(new Object[]{title, content}, null, changeQuickRedirect, true, "4ef9514dbec9ce71af37763ec1762967", new Class[]{String.class, String.class}, DeleteDialogFragment.class);
        }
        // Texts go into the arguments rather than fields because a recreated fragment gets its
        // arguments back but loses field values.
        DeleteDialogFragment fragment = new DeleteDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    public DeleteDialogFragment() {
        // A public no-arg constructor lets the system recreate the fragment; fields stay null
        // until onCreate reads the arguments.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "30aa85629bd290229945611ba5a51053", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "30aa85629bd290229945611ba5a51053", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "cc2d8c8c43ba118dfde4fbe03f261128", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "cc2d8c8c43ba118dfde4fbe03f261128", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance; a fragment built with the plain constructor has
        // null arguments and fails here.
        Bundle args = getArguments();
        title = args.getString("title");
        content = args.getString("content");
        // The style is set in onCreate, before the dialog and its view exist.
        setStyle(STYLE_NO_TITLE, R.style.MTDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "bde6b6c9e7306b93bc3de674f47baf20", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "bde6b6c9e7306b93bc3de674f47baf20", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        View view = inflater.inflate(R.layout.biz_mt_alert_dialog, container, false);
        // These ids must exist in biz_mt_alert_dialog, or findViewById returns null and setText
        // below throws.
        TextView titleTv = view.findViewById(com.meituan.uuid.R.id.title);
        TextView contentTv = view.findViewById(com.meituan.uuid.R.id.message);
        // Null or empty title falls back to the default delete title; the content below follows
        // the same rule.
        if (TextUtils.isEmpty(title)) {
            titleTv.setText(com.sankuai.meituan.merchant.R.string.photomanagement_delete_normal_title);
        } else {
            titleTv.setText(title);
        }

        if (TextUtils.isEmpty(content)) {
            contentTv.setText(com.sankuai.meituan.merchant.R.string.photomanagement_delete_normal_content);
        } else {
            contentTv.setText(content);
        }

        // The view with id button_positive gets the delete label and calls positiveListener;
        // button_negative gets the cancel label and calls negativeListener.
        Button noBtn = view.findViewById(R.id.button_positive);
        Button yesBtn = view.findViewById(R.id.button_negative);
        yesBtn.setText(com.sankuai.meituan.merchant.R.string.dishmanagement_exit_cancel);
        noBtn.setText(com.sankuai.meituan.merchant.R.string.dishmanagement_exit_delete);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "40342a1a5e6edabba0948e35c4e2f38f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "40342a1a5e6edabba0948e35c4e2f38f", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Dismissing with state loss allowed avoids an exception when the tap comes after
                // state is saved; the listener runs after the dismiss call.
                dismissAllowingStateLoss();
                if (negativeListener != null) {
                    negativeListener.onClick(getDialog(), DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });

        noBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "8e6c1d79802d4cbd4429e1f78b008f3b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "8e6c1d79802d4cbd4429e1f78b008f3b", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Same order as the cancel button: dismiss first, then notify with
                // BUTTON_POSITIVE.
                dismissAllowingStateLoss();
                if (positiveListener != null) {
                    positiveListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
        return view;
    }

}
