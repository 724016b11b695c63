/*
 * Shows a dialog with two option labels and a cancel label, docked at the bottom of the screen at
 * full width. onCreate inflates the layout, binds the labels and their click handlers, then sizes
 * the window. The two option clicks open the account manager with argument 1 or 2 and dismiss,
 * unless the optional ForgetGuard returns true, in which case they only dismiss. Every method with
 * a body except setGuard first offers its call to PatchProxy, and all but the constructor skip
 * their body when it is supported.
 */
package unnamed;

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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.meituan.epassport.utils.ResourceUtils;

public class PrettyBottomDialog extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView forgetPasswordView;
    public TextView forgetAccountView;
    public TextView cancelView;
    /**
     * Optional and read on every option click; null behaves like a guard returning false, so the
     * account manager always opens.
     */
    public ForgetGuard guard;

    public PrettyBottomDialog(@NonNull Context context, int theme) {
        super(context, theme);
        Object[] objArr = {context, Integer.valueOf(theme)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // No early return here: super has already run and there is nothing left to skip.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13650188)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13650188);
        }
    }

    static {
        com.meituan.android.paladin.a.c(-691119306019305126L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11216206)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11216206);
            return;
        }
        // configureWindow runs last, after setContentView, so its gravity and size settings apply
        // to the window holding the inflated content.
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with a null root, so the layout's own root parameters are not applied against a
        // parent; the window sizes it instead.
        View contentView = inflater.inflate(com.meituan.android.paladin.a.d(R.layout.epassport_pretty_bottom_dialog), null);
        setContentView(contentView);
        bindViews(contentView);
        configureWindow();
    }

    private void bindViews(View contentView) {
        Object[] objArr = {contentView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14006513)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14006513);
            return;
        }
        this.forgetPasswordView = (TextView) contentView.findViewById(R.id.pretty_forget_password);
        // Each label's text is RequestParamsHelper.encrypt applied to a key and the bundled string
        // resource.
        this.forgetPasswordView.setText(RequestParamsHelper.encrypt("ep_sdk_forget_password", ResourceUtils.getString(R.string.epassport_forget_password)));
        this.forgetAccountView = (TextView) contentView.findViewById(R.id.pretty_forget_account_password);
        this.forgetAccountView.setText(RequestParamsHelper.encrypt("ep_sdk_forget_account_and_password", ResourceUtils.getString(R.string.epassport_forget_acc_pw)));
        this.cancelView = (TextView) contentView.findViewById(R.id.pretty_cancel);
        this.cancelView.setText(RequestParamsHelper.encrypt("ep_sdk_cancel", ResourceUtils.getString(R.string.epassport_dialog_cancel)));
        // bindClicks comes last because it dereferences all three fields set above.
        bindClicks();
    }

    private void bindClicks() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3661534)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3661534);
            return;
        }
        // Each click goes through its own private handler, so each keeps a separate PatchProxy
        // check.
        this.forgetPasswordView.setOnClickListener(view -> onForgetPasswordClick(view));
        this.forgetAccountView.setOnClickListener(view -> onForgetAccountClick(view));
        this.cancelView.setOnClickListener(view -> onCancelClick(view));
    }

    private void onForgetPasswordClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8832977)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8832977);
            return;
        }
        // With no FragmentActivity behind the view, the click does nothing and the dialog stays
        // open.
        FragmentActivity activity = ViewUtils3.getFragmentActivity(v);
        if (activity != null) {
            ForgetGuard forgetGuard = this.guard;
            // A guard returning true makes the click only dismiss the dialog; otherwise, including
            // a null guard, the account manager opens with argument 1 before dismissing.
            if (forgetGuard != null && forgetGuard.canForgetPassword()) {
                dismissDialog();
            } else {
                AccountManagerHolder.getAccountManager().open(activity, 1);
                dismissDialog();
            }
        }
    }

    private void onForgetAccountClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12041390)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12041390);
            return;
        }
        FragmentActivity activity = ViewUtils3.getFragmentActivity(v);
        if (activity != null) {
            ForgetGuard forgetGuard = this.guard;
            // Same rule as the password click, but with canForgetAccount and argument 2.
            if (forgetGuard != null && forgetGuard.canForgetAccount()) {
                dismissDialog();
            } else {
                AccountManagerHolder.getAccountManager().open(activity, 2);
                dismissDialog();
            }
        }
    }

    private void onCancelClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7604361)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7604361);
            return;
        }
        // Cancel only dismisses; neither the guard nor the activity is consulted.
        dismissDialog();
    }

    private void configureWindow() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5028097)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5028097);
            return;
        }
        Window window = getWindow();
        if (window != null) {
            // Full-width sheet at the bottom, as tall as its content.
            // A null window keeps the theme defaults.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void dismissDialog() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8557099)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8557099);
        } else if (isShowing()) {
            dismiss();
        }
    }

    public void showDialog() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4326892)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4326892);
        } else if (!isShowing()) {
            show();
        }
    }

    /**
     * No PatchProxy check; passing null removes the guard.
     */
    public void setGuard(ForgetGuard guard) {
        this.guard = guard;
    }

    /**
     * Lets a caller take over either option: true from a method stops that option's click from
     * opening the account manager.
     */
    public interface ForgetGuard {
        boolean canForgetAccount();

        boolean canForgetPassword();
    }
}
