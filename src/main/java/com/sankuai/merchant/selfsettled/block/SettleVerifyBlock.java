/*
 * A form block that collects identity verification for self-settlement, either by phone (channel
 * 1) or by bank card (channel 2), with an SMS code in both cases. It inflates its layout, places a
 * code-request TextView inside the code field and wires listeners: the radio group switches
 * channel, hints and bank-section visibility, the bank-number field triggers a bank lookup, the
 * phone field enables the code button, and a click on it sends the SMS and starts a countdown.
 * Most edits and the bank fill call notifyEmpty so a registered EmptyListener can re-check the
 * form. The host reads results through validate and getVerifyInfo, and fillBankInfo sets the
 * chosen bank either from the lookup or from outside.
 */
package com.sankuai.merchant.selfsettled.block;

import android.app.Activity;
import com.sankuai.merchant.selfsettled.block.SettleVerifyBlock.EmptyListener;
import android.content.Context;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.selfsettled.data.BankInfo;
import com.sankuai.merchant.selfsettled.data.SettleVerifyInfo;
import com.sankuai.merchant.selfsettled.view.FormEditText;
import com.sankuai.merchant.selfsettled.view.FormSelectText;

import java.util.HashMap;

import unnamed.CompletionListener;
import unnamed.ErrorCallback3;
import unnamed.MerchantStatistics;
import unnamed.SelfSettledApiProvider;
import unnamed.SuccessCallback2;
import unnamed.ToastUtils8;
import unnamed.ContextUtils;
import unnamed.UriRouter;

public class SettleVerifyBlock extends LinearLayout {
    static {
        Paladin.record(-3640963924214066038L);
    }

    public RadioGroup verifyTypeGroup;
    public RadioButton phoneVerifyRadio;
    public RadioButton bankVerifyRadio;
    public LinearLayout bankLayout;
    public FormSelectText bankSelect;
    public FormEditText bankNumEdit;
    public FormEditText phoneEdit;
    public FormEditText codeEdit;
    public TextView captchaView;
    /**
     * Null until the first code request; replaced by a fresh timer on each accepted request.
     */
    private CaptchaTimer captchaTimer;
    private EmptyListener emptyListener;

    /**
     * Digits-only phone number captured on the most recent code-button click, before it is
     * checked.
     */
    private String phoneNumber;
    /**
     * 1 means phone verification and 2 means bank-card verification; the default 1 matches the
     * radio button checked during construction.
     */
    private int channel = 1;
    /**
     * Stays 0 until fillBankInfo receives a positive id; validate treats any value of 0 or less as
     * no bank chosen.
     */
    private int bankId;
    /**
     * Guards the lookup so it fires once per reach of eight digits rather than on every text event
     * at that length.
     */
    private boolean bankNumComplete = false;

    public SettleVerifyBlock(Context context) {
        this(context, null);
    }

    public SettleVerifyBlock(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettleVerifyBlock(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflated with this block as the root, so the layout's views become children of this
        // LinearLayout and are found from the returned view.
        View view = LayoutInflater.from(getContext()).inflate(Paladin.trace(R.layout.selfsettle_qulification_verify_block), this);
        verifyTypeGroup = view.findViewById(R.id.settle_whether_bank_verify);
        phoneVerifyRadio = view.findViewById(R.id.settle_phone_verify);
        bankVerifyRadio = view.findViewById(R.id.settle_bank_verify);
        bankLayout = view.findViewById(R.id.settle_bank_layout);
        bankSelect = view.findViewById(R.id.settle_bank_id);
        bankNumEdit = view.findViewById(R.id.settle_bank_num);
        phoneEdit = view.findViewById(R.id.settle_legal_phone_num);
        codeEdit = view.findViewById(R.id.settle_verify_code);
        // Built in code because it lives inside codeEdit's right slot; it starts grey and disabled
        // until a phone number is typed.
        captchaView = new TextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        captchaView.setLayoutParams(params);
        captchaView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_DBDBDD));
        captchaView.setEnabled(false);
        captchaView.setTextSize(14);
        captchaView.setText(R.string.settle_qualification_get_verify_code);
        codeEdit.addRightView(captchaView);
        bindListeners();
    }

    private void bindListeners() {

        bankNumEdit.setTextChangeListener(new FormEditText.TextChangeListener() {
            @Override
            public void afterTextChange(Editable editable) {
                // Notified before the early returns so clearing the field or typing past eight
                // digits still lets the listener re-check.
                notifyEmpty();
                String bankNum = editable.toString();
                if (TextUtils.isEmpty(bankNum)) {
                    return;
                }
                String bankNumResult = bankNum.replaceAll(" ", "");
                // look the bank up once, as soon as the first eight digits are entered
                if (TextUtils.isEmpty(bankNumResult) || bankNum.length() != 9 || bankNumResult.length() != 8) {
                    bankNumComplete = false;
                    return;
                }

                if (bankNumComplete) {
                    return;
                }
                bankNumComplete = true;
                queryBankInfo(bankNumResult);
            }
        });
        bankNumEdit.setStatisticsListener(new FormEditText.FocusGainListener() {
            @Override
            public void onFocusGained() {
                trackClick("银行卡认证银行卡号", bankNumEdit);
            }
        });
        captchaView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getCaptcha(view);
            }
        });
        verifyTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                // The same field instances serve both channels, so each branch re-installs the
                // focus trackers to label events for the active channel.
                if (checkId == phoneVerifyRadio.getId()) {
                    MerchantStatistics.writeClick("merchant", getContext(), "b_4ypk4ehc",
                            null, "c_yq57dx1j", phoneVerifyRadio);
                    bankLayout.setVisibility(View.GONE);
                    phoneEdit.setContentViewHint(getContext().getString(R.string.settle_qualification_add_legal_phone));

                    phoneEdit.setStatisticsListener(new FormEditText.FocusGainListener() {
                        @Override
                        public void onFocusGained() {
                            trackClick("手机认证手机号", phoneEdit);
                        }
                    });
                    codeEdit.setStatisticsListener(new FormEditText.FocusGainListener() {
                        @Override
                        public void onFocusGained() {
                            trackClick("手机认证验证码", codeEdit);
                        }
                    });
                    // Set before notifyEmpty so the listener sees the new channel when it
                    // re-checks.
                    channel = 1;
                    notifyEmpty();
                } else if (checkId == bankVerifyRadio.getId()) {
                    MerchantStatistics.writeClick("merchant", getContext(), "b_0gj8qt0n",
                            null, "c_yq57dx1j", bankVerifyRadio);
                    bankLayout.setVisibility(View.VISIBLE);
                    phoneEdit.setContentViewHint("银行卡预留手机号");
                    phoneEdit.setStatisticsListener(new FormEditText.FocusGainListener() {
                        @Override
                        public void onFocusGained() {
                            trackClick("银行卡认证手机号", phoneEdit);
                        }
                    });
                    codeEdit.setStatisticsListener(new FormEditText.FocusGainListener() {
                        @Override
                        public void onFocusGained() {
                            trackClick("银行卡认证验证码", codeEdit);
                        }
                    });
                    channel = 2;
                    notifyEmpty();
                }
            }
        });
        // Called after the change listener is attached, so the phone branch runs at construction
        // and sets the initial hint, trackers and channel.
        verifyTypeGroup.check(phoneVerifyRadio.getId());
        bankSelect.setOnSelectedListener(new FormSelectText.OnSelectedListener() {
            @Override
            public void onSelected(View view) {
                bankSelect.setErrorViewVisible(false);
                // The picker URI carries the current bankId (0 if none) so the picker can show the
                // existing choice; request code 13 identifies its result to the activity.
                Uri uri = new Uri.Builder()
                        .scheme("merchant")
                        .authority("e.merchant.example")
                        .path("/settle/bank")
                        .appendQueryParameter("bank_id", String.valueOf(bankId))
                        .build();
                UriRouter.openForResult(ContextUtils.getActivity(getContext()), uri, 13);
            }
        });
        phoneEdit.setTextChangeListener(new FormEditText.TextChangeListener() {
            @Override
            public void afterTextChange(Editable editable) {
                // cancelCaptchaTimer ends with onFinish, which re-enables the button in orange;
                // the lines after it must follow to leave it grey and disabled while the field is
                // empty.
                if (TextUtils.isEmpty(editable)) {
                    cancelCaptchaTimer();
                    captchaView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_DBDBDD));
                    captchaView.setEnabled(false);
                    captchaView.setText(getContext().getString(R.string.settle_qualification_get_verify_code));
                } else {
                    captchaView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FE8C00));
                    captchaView.setEnabled(true);
                }
                notifyEmpty();
            }
        });

        codeEdit.setTextChangeListener(editable -> onCodeChanged(editable));
    }

    /**
     * Only signals the listener; the code itself is read later by getVerifyInfo and validate.
     */
    private void onCodeChanged(Editable editable) {
        notifyEmpty();
    }

    /**
     * Sends the eight stripped digits to the bank-info API; on success the returned name and id go
     * through fillBankInfo, which ignores ids of 0 or less.
     */
    private void queryBankInfo(String bankNum) {
        new MerchantRequest<BankInfo>()
                .setCall(SelfSettledApiProvider.getApiService().getBankInfo(bankNum))
                .setSuccessListener(new SuccessCallback2<BankInfo>() {
                    @Override
                    public void onSuccess(@NonNull BankInfo result) {
                        trackResult("成功");
                        fillBankInfo(result.getName(), result.getBankId());
                    }
                })
                .setLoadingListener(new CompletionListener() {
                    @Override
                    public void onComplete() {
                        trackResult("失败");
                    }
                })
                .execute();
    }

    /**
     * Without a registered listener, edits are silently ignored here.
     */
    private void notifyEmpty() {
        if (emptyListener == null) {
            return;
        }
        emptyListener.onEmpty();
    }

    public void setEmptyListener(EmptyListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    /**
     * Checks the phone field before sending, showing a channel-specific message when empty and a
     * format message when the digit count is wrong.
     */
    private void getCaptcha(View view) {
        MerchantStatistics.writeClick("merchant", getContext(), "b_3ej3k5ss",
                null, "c_yq57dx1j", view);
        // Spaces are removed before counting, so "138 0000 0000" counts as 11 digits and passes.
        phoneNumber = phoneEdit.getText().replace(" ", "");
        if (phoneEdit.isEmptyText()) {
            if (phoneVerifyRadio.isChecked()) {
                phoneEdit.setErrorMsg(getResources().getString(R.string.settle_qualification_mobile_num_null));
            } else {
                phoneEdit.setErrorMsg(getResources().getString(R.string.settle_qualification_bank_mobile_num_null));
            }
            return;
        } else if (phoneNumber.length() != 11) {
            phoneEdit.setErrorMsg(getResources().getString(R.string.settle_qualification_mobile_num_error));
            phoneEdit.setErrorViewState();
            return;
        }
        // The 60-second countdown starts before the request so the button is disabled at once;
        // both failure callbacks cancel it to allow a retry.
        captchaTimer = new CaptchaTimer(60000, 1000);
        captchaTimer.start();
        new MerchantRequest<String>()
                .setCall(SelfSettledApiProvider.getApiService().postVerifySms(phoneNumber))
                .setSuccessListener(
                        new SuccessCallback2<String>() {
                            @Override
                            public void onSuccess(@NonNull String s) {
                                ToastUtils8.show(getContext(), getContext().getString(R.string.settle_qualification_send_code_success));
                            }
                        }
                )
                .setErrorListener(
                        new ErrorCallback3<ApiResponse.Error>() {
                            @Override
                            public void onFail(@Nullable ApiResponse.Error error) {
                                String msg = getContext().getString(R.string.settle_qualification_send_code_fail);
                                // A server-supplied message replaces the generic failure text only
                                // when present and non-empty.
                                if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                                    msg = error.getMessage();
                                }
                                ToastUtils8.show(getContext(), msg);
                                cancelCaptchaTimer();
                            }

                            @Override
                            public void onError(Throwable e) {
                                String msg = getContext().getString(R.string.settle_qualification_send_code_fail);
                                ToastUtils8.show(getContext(), msg);
                                cancelCaptchaTimer();
                            }
                        })
                .execute();
    }


    /**
     * Records the bank-lookup outcome as a view event with the result under the "jieguo" key.
     */
    private void trackResult(String result) {
        HashMap<String, Object> payload = new HashMap<>();
        payload.put("jieguo", result);
        MerchantStatistics.writeView("merchant", this, "b_awoi5imm", payload, "c_yq57dx1j", null);
    }

    /**
     * CountDownTimer.cancel does not call onFinish, so it is called explicitly to restore the
     * orange, enabled "get code" state; with no timer yet, nothing changes.
     */
    public void cancelCaptchaTimer() {
        if (captchaTimer == null) {
            return;
        }
        captchaTimer.cancel();
        captchaTimer.onFinish();
    }

    /**
     * Inner (non-static) so its callbacks can reach captchaView and getContext of the enclosing
     * block.
     */
    class CaptchaTimer extends CountDownTimer {

        public CaptchaTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            captchaView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_DBDBDD));
            captchaView.setEnabled(false);
            captchaView.setText(String.format(getContext().getString(R.string.settle_qualification_reget_verify_time), String.valueOf(millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            captchaView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FE8C00));
            captchaView.setText(getContext().getString(R.string.settle_qualification_get_verify_code));
            captchaView.setEnabled(true);
        }
    }

    /**
     * Shared focus tracker; the text label tells which field and channel gained focus under one
     * event id.
     */
    private void trackClick(String text, View view) {
        HashMap<String, Object> payload = new HashMap<>();
        payload.put("text", text);
        MerchantStatistics.writeClick("merchant", this, "b_xtagmwtv",
                payload, "c_yq57dx1j", view);
    }

    /**
     * Collects all fields whatever the channel, so bankId (possibly 0) is always set; bank and
     * phone numbers are stripped of spaces and set only when non-empty, while the code is passed
     * as typed.
     */
    public SettleVerifyInfo getVerifyInfo() {
        SettleVerifyInfo settleVerifyInfo = new SettleVerifyInfo();
        settleVerifyInfo.setChannel(channel);
        settleVerifyInfo.setBankId(bankId);
        if (!TextUtils.isEmpty(bankNumEdit.getText())) {
            settleVerifyInfo.setBankNum(bankNumEdit.getText().replaceAll(" ", ""));
        }
        if (!TextUtils.isEmpty(phoneEdit.getText())) {
            settleVerifyInfo.setMobileNumber(phoneEdit.getText().replace(" ", ""));
        }
        settleVerifyInfo.setVerifyCode(codeEdit.getText());
        return settleVerifyInfo;
    }

    /**
     * Runs every check instead of stopping at the first failure so all error states show at once;
     * bank checks apply only in channel 2.
     */
    public boolean validate() {
        boolean isValid = true;
        if (channel == 2) {
            if (bankId <= 0) {
                bankSelect.setErrorViewVisible(true);
                isValid = false;
            }
            // A bank number needs at least seven digits after stripping spaces, e.g. "123 456"
            // strips to six and fails.
            String bankNum = bankNumEdit.getText().replaceAll(" ", "");
            if (TextUtils.isEmpty(bankNum) || bankNum.length() < 7) {
                bankNumEdit.setErrorMsg(getResources().getString(R.string.settle_qualification_bank_num_error));
                bankNumEdit.setErrorViewState();
                isValid = false;
            }
        }
        // Only emptiness is checked here; the 11-digit rule is enforced only when a code is
        // requested.
        if (phoneEdit.isEmptyText()) {
            if (phoneVerifyRadio.isChecked()) {
                phoneEdit.setErrorMsg(getResources().getString(R.string.settle_qualification_mobile_num_null));
            } else {
                phoneEdit.setErrorMsg(getResources().getString(R.string.settle_qualification_bank_mobile_num_null));
            }
            isValid = false;
        }
        // An empty code fails validation without setting any error message on the field.
        if (codeEdit.isEmptyText()) {
            isValid = false;
        }
        return isValid;
    }

    /**
     * Public so a bank picked elsewhere can be applied; ids of 0 or less are dropped, leaving the
     * previous selection and not notifying. The name is shown only if non-empty, but the id is
     * stored either way.
     */
    public void fillBankInfo(String bankName, int bankId) {
        if (bankId <= 0) {
            return;
        }
        this.bankId = bankId;
        bankSelect.setErrorViewVisible(false);
        if (!TextUtils.isEmpty(bankName)) {
            bankSelect.setText(bankName);
            bankSelect.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        }
        notifyEmpty();
    }

    /**
     * Callback signalled after edits to the fields, after channel switches and after a bank is
     * filled, so the host can re-check the form.
     */
    public interface EmptyListener {
        void onEmpty();
    }
}
