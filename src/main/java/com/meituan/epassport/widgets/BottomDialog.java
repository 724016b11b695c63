package com.meituan.epassport.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.meituan.epassport.EPassportSDK;
import com.sankuai.meituan.merchant.R;

/**
 * Bottom sheet of the login screens for a forgotten password or account. A row the callback does
 * not take over opens the SDK's own find-password screen (by account for the password, by phone
 * for the account). Every row closes the sheet.
 */
public class BottomDialog extends Dialog {

    /**
     * Lets the host take over a row; returning true means it did. Each method is optional.
     */
    public interface BottomDialogCallback {
        default boolean onForgotPassword() {
            return false;
        }

        default boolean onForgotAccount() {
            return false;
        }

        /** Whether the host retrieves a forgotten account by phone itself. */
        default boolean canRetrieveByPhone() {
            return false;
        }

        /** Whether the host retrieves a forgotten account by email itself. */
        default boolean canRetrieveByEmail() {
            return false;
        }
    }

    private BottomDialogCallback callback;

    public BottomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setCallback(BottomDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.epassport_pretty_bottom_dialog, null);
        setContentView(view);
        TextView forgetPassword = (TextView) view.findViewById(R.id.pretty_forget_password);
        TextView forgetAccount = (TextView) view.findViewById(R.id.pretty_forget_account_password);
        TextView cancel = (TextView) view.findViewById(R.id.pretty_cancel);
        forgetPassword.setText(R.string.epassport_bottom_dialog_forget_password);
        forgetAccount.setText(R.string.epassport_bottom_dialog_forget_account);
        cancel.setText(R.string.epassport_bottom_dialog_cancel);
        forgetPassword.setOnClickListener(v -> {
            if (callback == null || !callback.onForgotPassword()) {
                EPassportSDK.getInstance().forgetAccAndPwd(getContext());
            }
            hideDialog();
        });
        forgetAccount.setOnClickListener(v -> {
            if (callback == null || !(callback.onForgotAccount() || callback.canRetrieveByPhone()
                    || callback.canRetrieveByEmail())) {
                EPassportSDK.getInstance().forgetAccount(getContext());
            }
            hideDialog();
        });
        cancel.setOnClickListener(v -> hideDialog());
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public void hideDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
