/*
 * A dialog anchored to the bottom of the screen with three TextViews: forget password, forget
 * account and cancel. onCreate inflates the layout, sets it as content, binds each TextView to a
 * listener object holding this dialog, then pins the window to the bottom at full width. The
 * forget handlers find the hosting FragmentActivity from the tapped view and ask the optional
 * DialogCallback; if it is absent or answers false, they call open on AccountManagerHolder's
 * account manager before closing. displayDialog and hideDialog check isShowing, so repeated calls
 * change nothing.
 */
package com.meituan.epassport.base.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.AccountManagerHolder;

public class PrettyBottomDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null, in which case each forget handler calls the account manager whenever an
     * activity is found.
     */
    private DialogCallback callback;
    private TextView cancelView;
    private TextView forgetAccountView;
    private TextView forgetPasswordView;

    static {
        com.meituan.android.paladin.b.a("ecb9c3b4102f239d1ad1651333612ac7");
    }

    /**
     * Returning true means the click was handled and only the dialog is closed.
     */
    public interface DialogCallback {
        /**
         * Read by onForgetAccountClick; canForgetPassword plays the same part for
         * onForgetPasswordClick.
         */
        boolean canForgetAccount();

        boolean canForgetPassword();
    }

    /**
     * themeResId goes straight to Dialog; views and window setup wait until onCreate.
     */
    public PrettyBottomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(themeResId)}, this, changeQuickRedirect, false, "a1d790adbe12e295719e9c9811f3a151", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(themeResId)}, this, changeQuickRedirect, false, "a1d790adbe12e295719e9c9811f3a151");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d3dd50c5277a00fb78f81ef8f026d95e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "d3dd50c5277a00fb78f81ef8f026d95e");
            return;
        }
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so the root's XML layout params are not applied;
        // setupWindow sets the window size explicitly instead.
        View view = LayoutInflater.from(getContext()).inflate(com.meituan.android.paladin.b.a(R.layout.epassport_pretty_bottom_dialog), null);
        setContentView(view);
        // Must follow setContentView because it looks up child views in this inflated view;
        // setupWindow runs last, once content is in place.
        bindViews(view);
        setupWindow();
    }

    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    private void bindViews(View view) {
        if (!PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "98ecbfe94c72c97c4d544e6a7671c3e6", 4611686018427387904L)) {
            // All three ids must exist in the layout, since bindClickListeners calls
            // setOnClickListener on each result without a null check.
            this.forgetPasswordView = (TextView) view.findViewById(R.id.pretty_forget_password);
            this.forgetAccountView = (TextView) view.findViewById(R.id.pretty_forget_account_password);
            this.cancelView = (TextView) view.findViewById(R.id.pretty_cancel);
            bindClickListeners();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "98ecbfe94c72c97c4d544e6a7671c3e6");
    }

    private void bindClickListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "02709dd82e8fd18e35ae43b150ae9fa9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "02709dd82e8fd18e35ae43b150ae9fa9");
            return;
        }
        // Each listener keeps a reference to this dialog; ForgetPasswordListener routes its clicks
        // to onForgetPasswordClick.
        this.forgetPasswordView.setOnClickListener(new ForgetPasswordListener(this));
        this.forgetAccountView.setOnClickListener(new ClickCallbackListener(this));
        this.cancelView.setOnClickListener(new ClickCallbackRelayListener(this));
    }

    public final void onForgetPasswordClick(View view) {
        if (!PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "150b6cb61c6d03fa79ceceb8a47503f1", 4611686018427387904L)) {
            // When no FragmentActivity is found from the view, the method returns and the dialog
            // stays open.
            FragmentActivity activity = ViewUtils.getFragmentActivity(view);
            if (activity != null) {
                // Example: with no callback, or canForgetPassword() returning false, open is
                // called with the activity and 1, then the dialog closes; if it returns true, only
                // the dialog closes.
                if (this.callback == null || !this.callback.canForgetPassword()) {
                    AccountManagerHolder.getAccountManager().open(activity, 1);
                    hideDialog();
                    return;
                }
                hideDialog();
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "150b6cb61c6d03fa79ceceb8a47503f1");
    }

    public final void onForgetAccountClick(View view) {
        if (!PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "070d482c89a44f4de5289c2799509b4d", 4611686018427387904L)) {
            FragmentActivity activity = ViewUtils.getFragmentActivity(view);
            if (activity != null) {
                // Same shape as the password case, but it checks canForgetAccount and passes 2 to
                // open.
                if (this.callback == null || !this.callback.canForgetAccount()) {
                    AccountManagerHolder.getAccountManager().open(activity, 2);
                    hideDialog();
                    return;
                }
                hideDialog();
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "070d482c89a44f4de5289c2799509b4d");
    }

    /**
     * Closes the dialog; the view argument is not used.
     */
    public final void onCancelClick(View view) {
        if (!PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d686f423ce490161a03609f4c10b3f33", 4611686018427387904L)) {
            hideDialog();
        } else {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d686f423ce490161a03609f4c10b3f33");
        }
    }

    private void setupWindow() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "099fb7d72f3a6e494526b60c77294f78", 4611686018427387904L)) {
            // When getWindow returns null, gravity and size are left unchanged.
            Window window = getWindow();
            if (window != null) {
                // Bottom gravity, full width, wrap content height
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "099fb7d72f3a6e494526b60c77294f78");
        }
    }

    public void displayDialog() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a5bd3fad3ffdc833e7b8d3dbb547dc4a", 4611686018427387904L)) {
            // Calling this while the dialog is already visible does nothing.
            if (!isShowing()) {
                show();
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a5bd3fad3ffdc833e7b8d3dbb547dc4a");
        }
    }

    public void hideDialog() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c9bab187c78219454b289af76814a48d", 4611686018427387904L)) {
            // dismiss runs only while visible, so extra calls on a hidden dialog have no effect.
            if (isShowing()) {
                dismiss();
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c9bab187c78219454b289af76814a48d");
        }
    }
}
