/*
 * Builds a dialog whose body shows a phone-number text line and an auth-code field that can
 * request an SMS. The Builder collects a SendSmsParams object alongside the base dialog params and
 * hands both to the dialog in create(). onCreateCustomView then inflates the layout and reads
 * those params, so create() must run before the view is built. A send click inside the auth-code
 * field is forwarded to the params' ButtonClickListener, with the dialog itself as the argument.
 */
package com.sankuai.merchant.voucher.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;

public class SendSmsDialog extends BaseDialog {

    public View view;
    public TextView phoneNum;
    public AuthCodeSmsEditText authCode;

    public SendSmsParams sendSmsDialogParams;

    public SendSmsDialog sendSmsDialog;

    @Override
    public View onCreateCustomView(ViewGroup container) {
        // When the base container is a LinearLayout, its content is centred vertically; other
        // container types are left unchanged.
        if (container instanceof LinearLayout) {
            ((LinearLayout) container).setGravity(Gravity.CENTER_VERTICAL);
        }

        view = LayoutInflater.from(container.getContext()).inflate(R.layout.voucher_send_sms_dialog, container, false);

        // Kept so the anonymous listener below can pass the dialog instance rather than its own
        // anonymous this.
        sendSmsDialog = this;

        phoneNum = (TextView) view.findViewById(R.id.phone_num);
        authCode = (AuthCodeSmsEditText) view.findViewById(R.id.auth_code);
        setupPhoneNum();
        setupAuthCode();
        return view;
    }

    private void setupPhoneNum() {
        // A nonzero resource id wins over text set through withText, because the resolved string
        // overwrites text.
        if (sendSmsDialogParams.textResId != 0) {
            sendSmsDialogParams.text = getText(sendSmsDialogParams.textResId).toString();
        }

        // With no text, the phone line is removed from layout (GONE), not just left blank.
        if (!TextUtils.isEmpty(sendSmsDialogParams.text)) {
            phoneNum.setText(sendSmsDialogParams.text);
            // params is the base dialog's params, so the movement method comes from the base
            // builder, not from SendSmsParams.
            phoneNum.setMovementMethod(params.movementMethod);
        } else {
            phoneNum.setVisibility(View.GONE);
        }
    }

    private void setupAuthCode() {
        authCode.setAuthCodeSmsListener(new AuthCodeSmsEditText.AuthCodeSmsListener() {
            @Override
            public void onSendClick() {
                // With no listener set, send clicks do nothing.
                if (sendSmsDialogParams.listener != null)
                    sendSmsDialogParams.listener.onClick4(sendSmsDialog);
            }
        });
    }

    public AuthCodeSmsEditText getAuthCodeSmsEditText() {
        return authCode;
    }

    public static class Builder extends BaseDialog.Builder<Builder> {
        public SendSmsParams dialogParams;

        public Builder() {
            dialogParams = new SendSmsParams();
        }

        @Override
        @NonNull
        public <T extends BaseDialog> T newDialog() {
            // Unchecked cast: the caller's T must be SendSmsDialog or a supertype, or a
            // ClassCastException follows at the call site.
            return (T) new SendSmsDialog();
        }

        @Override
        public <T extends BaseDialog> T create() {
            SendSmsDialog dialog = newDialog();
            // Both parameter sets are attached before the view is created, because setupPhoneNum
            // dereferences sendSmsDialogParams.
            dialog.params = super.params;
            dialog.sendSmsDialogParams = dialogParams;
            return (T) dialog;
        }

        public Builder withText(@Nullable String text) {
            dialogParams.text = text;
            return this;
        }

        public Builder withListener(ButtonClickListener listener) {
            dialogParams.listener = listener;
            return this;
        }
    }

    public static class SendSmsParams {
        public CharSequence text;
        public int textResId;

        // Notified when the user requests an auth code
        private ButtonClickListener listener;
    }

}
