/*
 * Shows a title-less, centered dialog with three text options and a close icon, and reports the
 * text of the option the user taps to a callback. The main constructor stores the initial choice
 * and the callback. onCreate then sets the layout, initView looks up the four views and tints the
 * option whose text matches the initial choice, and initListener wires the clicks. Each option
 * click goes through isValid before calling OnDialogItemClickListener.onClick, then dismisses; the
 * close icon only dismisses. Every method first offers its call to PatchProxy, which can run a
 * replacement held in changeQuickRedirect and skip the local body.
 */
package com.dianping.horai.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianping.horai.common.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SelectGetNumLimitDialog extends Dialog {
    private TextView itemNoLimit;
    private TextView itemAllDayLimit;
    private TextView itemTimeKindsLimit;
    private ImageView limitDialogCancel;
    private Context context;
    /**
     * Passed to every PatchProxy check in this class. When a check reports a replacement, the call
     * is dispatched there and the body that follows is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private OnDialogItemClickListener itemClickListener;
    /**
     * Text of the option to highlight on open. It is compared by exact string equality with each
     * option's displayed text, so it must equal the layout's label text to have any effect.
     */
    private String initChoose;

    /**
     * This is the only constructor that sets the callback and initial choice. The other two leave
     * itemClickListener null, so isValid then fails for every option and clicks only dismiss the
     * dialog.
     */
    public SelectGetNumLimitDialog(@NonNull final Context context, String initChoose, @NonNull final OnDialogItemClickListener itemClickListener) {
        super(context);
        // When the call is dispatched, the return skips the assignments below, so context,
        // itemClickListener and initChoose stay unset.
        if (PatchProxy.isSupport(new Object[]{context, initChoose, itemClickListener}, this, changeQuickRedirect, false, "31dd5fc3dc4222249087bf215a004bc5", 4611686018427387904L, new Class[]{Context.class, String.class, OnDialogItemClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, initChoose, itemClickListener}, this, changeQuickRedirect, false, "31dd5fc3dc4222249087bf215a004bc5", new Class[]{Context.class, String.class, OnDialogItemClickListener.class}, Void.TYPE);
            return;
        }
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.initChoose = initChoose;
    }

    public SelectGetNumLimitDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(themeResId)}, this, changeQuickRedirect, false, "e8a904e1f888111b18002a5f660b9058", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(themeResId)}, this, changeQuickRedirect, false, "e8a904e1f888111b18002a5f660b9058", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
        }
    }

    public SelectGetNumLimitDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        if (PatchProxy.isSupport(new Object[]{context, new Byte(cancelable ? (byte) 1 : (byte) 0), cancelListener}, this, changeQuickRedirect, false, "17a046dd679c04e6afbb9f4829fd62c6", 4611686018427387904L, new Class[]{Context.class, Boolean.TYPE, OnCancelListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(cancelable ? (byte) 1 : (byte) 0), cancelListener}, this, changeQuickRedirect, false, "17a046dd679c04e6afbb9f4829fd62c6", new Class[]{Context.class, Boolean.TYPE, OnCancelListener.class}, Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ddcfb910ffdef1339b788e0f860a0a87", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ddcfb910ffdef1339b788e0f860a0a87", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // The no-title feature must be requested before setContentView; Android rejects feature
        // requests once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_get_num_limit_select_layout);
        // The null check keeps centering from throwing when the dialog has no window; in that case
        // the default gravity stays.
        if (this.getWindow() != null)
            this.getWindow().setGravity(Gravity.CENTER);
        // initView must run before initListener, because the listeners are attached to the views
        // it looks up. Both depend on the layout set above, or findViewById finds nothing.
        initView(initChoose);
        initListener();
    }

    private void initView(String initChoose) {
        if (PatchProxy.isSupport(new Object[]{initChoose}, this, changeQuickRedirect, false, "33ae87b6bee785cddfda690238bb0f30", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{initChoose}, this, changeQuickRedirect, false, "33ae87b6bee785cddfda690238bb0f30", new Class[]{String.class}, Void.TYPE);
            return;
        }
        itemNoLimit = (TextView) this.findViewById(R.id.itemNoLimit);
        itemAllDayLimit = (TextView) this.findViewById(R.id.itemAllDayLimit);
        itemTimeKindsLimit = (TextView) this.findViewById(R.id.itemTimeKindsLimit);
        limitDialogCancel = (ImageView) this.findViewById(R.id.limitDialogCancel);
        // A null initChoose falls back to highlighting the first option. For example, if
        // initChoose equals the second label's text, only that label is tinted. A string that
        // matches no label leaves all three in their layout color.
        if (initChoose == null || itemNoLimit.getText().toString().equals(initChoose)) {
            itemNoLimit.setTextColor(getContext().getResources().getColor(R.color.theme_color));
        } else if (itemAllDayLimit.getText().toString().equals(initChoose)) {
            itemAllDayLimit.setTextColor(getContext().getResources().getColor(R.color.theme_color));
        } else if (itemTimeKindsLimit.getText().toString().equals(initChoose)) {
            itemTimeKindsLimit.setTextColor(getContext().getResources().getColor(R.color.theme_color));
        }
    }

    private void initListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f95ff911754e9c5916b88d9a0c903761", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f95ff911754e9c5916b88d9a0c903761", new Class[0], Void.TYPE);
            return;
        }
        itemNoLimit.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "42d82d2a1283c3ff6a24dce44be852a1", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "42d82d2a1283c3ff6a24dce44be852a1", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // When isValid fails the callback is skipped, but dismiss still runs, so tapping
                // an option always closes the dialog.
                if (isValid(itemNoLimit))
                    itemClickListener.onClick(itemNoLimit.getText().toString());
                dismiss();
            }
        });

        itemAllDayLimit.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a705dec7b470408af52e77f998d94bb2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a705dec7b470408af52e77f998d94bb2", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                if (isValid(itemAllDayLimit))
                    itemClickListener.onClick(itemAllDayLimit.getText().toString());
                dismiss();
            }
        });

        itemTimeKindsLimit.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "3c9cc3a9e6431e841818ef13a1a48478", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "3c9cc3a9e6431e841818ef13a1a48478", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                if (isValid(itemTimeKindsLimit))
                    itemClickListener.onClick(itemTimeKindsLimit.getText().toString());
                dismiss();
            }
        });

        limitDialogCancel.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "5be875da4d4eb53449a03b94926be8d6", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "5be875da4d4eb53449a03b94926be8d6", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The close icon reports nothing to the listener; it only closes the dialog.
                dismiss();
            }
        });
    }

    private boolean isValid(TextView itemTextView) {
        if (PatchProxy.isSupport(new Object[]{itemTextView}, this, changeQuickRedirect, false, "7db7d0469cda210198ed40dde210b069", 4611686018427387904L, new Class[]{TextView.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{itemTextView}, this, changeQuickRedirect, false, "7db7d0469cda210198ed40dde210b069", new Class[]{TextView.class}, Boolean.TYPE);
        }
        // Returns true only when there is a listener, a view and non-null text. It does not check
        // for empty text, so an empty label would still be reported as an empty string.
        return itemClickListener != null && itemTextView != null && itemTextView.getText() != null;
    }

    public interface OnDialogItemClickListener {
        void onClick(String itemName);
    }
}
