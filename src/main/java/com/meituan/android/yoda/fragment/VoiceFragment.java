/*
 * Runs the voice-code verification page: the user enters a phone number or is given one, asks for
 * a code by voice call, and submits the code. Setup runs in a posted task after the view exists.
 * It wires text watchers that enable the send and verify buttons only for valid input, then reads
 * the request code and any server-supplied mobile number. Sending passes through a confirm dialog
 * and then info() with VoiceCodeSendCallback, which starts the countdown that blocks resending.
 * verify() submits the typed code and forwards each outcome to mFragmentSwitchListener. A
 * non-empty mServerPhoneStr switches off the phone-number checks throughout.
 */
package com.meituan.android.yoda.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.YodaConfirm;
import com.meituan.android.yoda.config.ui.UiConfig;
import com.meituan.android.yoda.data.YodaDataStore;
import com.meituan.android.yoda.interfaces.FragmentSwitchListener;
import com.meituan.android.yoda.interfaces.StatusWatcher;
import com.meituan.android.yoda.util.InputMethodUtils;
import com.meituan.android.yoda.util.ResourceUtils;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.android.yoda.widget.view.BaseEditText;
import com.meituan.android.yoda.widget.view.BaseImageView;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;

public class VoiceFragment extends BaseFragment {

    /**
     * Phone number supplied by the server. When it is non-empty, the typed number is neither
     * validated nor sent with the code request.
     */
    private String mServerPhoneStr;
    /**
     * Resend countdown. It is null until the first send and again after resetCountDown, and
     * startCountDown cancels any earlier timer before replacing it.
     */
    private com.meituan.android.yoda.util.CountDownHelper mCountDownTimer;
    private BaseEditText mPhoneEditText;
    /**
     * Package-visible so VoiceCodeSendCallback can focus it and open the keyboard on it.
     */
    BaseEditText mConfirmCodeEditText;
    private BaseImageView mClearPhoneView, mClearConfirmCodeView;
    private BaseButton mSendConfirmBtn;
    private BaseButton mVerifyBtn;
    /**
     * One listener shared by all four clickable views; onActionClick dispatches on the view id.
     */
    private View.OnClickListener mOnClickListener = this::onActionClick;
    /**
     * Built on first show and then reused; onDestroyView releases it.
     */
    private AlertDialog mConfirmSendDialog;
    private View mTipAfterCodeSendView;

    /**
     * The listeners are set directly on the instance, and only the request code goes into the
     * arguments bundle.
     */
    public static Fragment instance(String arg, FragmentSwitchListener fragmentSwitchListener, StatusWatcher<Integer> statusWatcher) {

        VoiceFragment fragment = new VoiceFragment();
        Bundle bundle = new Bundle();
        fragment.mFragmentSwitchListener = fragmentSwitchListener;
        fragment.mStatusWatcher = statusWatcher;
        bundle.putString("request_code", arg);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the listener fields and the timer across configuration
        // changes. Android does not allow retain-instance on nested fragments, hence the parent
        // check.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yoda_fragment_sms_voice, parent, false);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // The views are initialised in a posted task, after this method returns. clearEditFocus
        // null-checks its fields because it may be called before that task runs.
        post(() -> postInitViews(v));
        processChooseOtherTypeView(v, R.id.yoda_sms_voice_choose_other_type, "b_eidl1in8", this::clearEditFocus);
    }

    final void postInitViews(View v) {
        // The views must be found first, because parseArguments writes into the phone field and
        // toggles both buttons.
        initOnViewCreated(v);
        parseArguments();
    }

    private void initOnViewCreated(View v) {
        // 验证码发送后的提示
        mTipAfterCodeSendView = v.findViewById(R.id.yoda_sms_voice_tip_after_send);

        mClearPhoneView = (BaseImageView) v.findViewById(R.id.yoda_sms_voice_clear_phone);
        viewBindData(mClearPhoneView, "");
        mPhoneEditText = (BaseEditText) v.findViewById(R.id.yoda_sms_voice_editText_phone);
        mPhoneEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        viewBindData(mPhoneEditText, "b_20j2aot6");

        mPhoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the server supplied the number, the clear icon and send button are left
                // alone and only the verify button is re-evaluated.
                if (TextUtils.isEmpty(mServerPhoneStr)) {
                    if (mPhoneEditText.getText().length() > 0) {
                        if (mClearPhoneView.getVisibility() == View.GONE) {
                            mClearPhoneView.setVisibility(View.VISIBLE);
                        }
                        //手机验证只针对国内
                        if (ResourceUtils.isPhoneNumberValid("86", mPhoneEditText.getText().toString())) {
                            // A valid number enables sending only while no countdown is running,
                            // so typing cannot cut a resend wait short.
                            if (mCountDownTimer == null
                                    || !mCountDownTimer.isRunning()) {
                                invalidateSendConfirmCodeBtn(true);
                            }
                        } else {
                            // An invalid number leaves the send button disabled. The isEnabled
                            // check just skips redundant recolouring.
                            if (mSendConfirmBtn.isEnabled()) {
                                invalidateSendConfirmCodeBtn(false);
                            }
                        }

                    } else {
                        mClearPhoneView.setVisibility(View.GONE);
                        if (mSendConfirmBtn.isEnabled()) {
                            invalidateSendConfirmCodeBtn(false);
                        }
                    }
                }
                //验证按钮是否可点击
                invalidateVerifyBtn();
            }
        });
        mSendConfirmBtn = (BaseButton) v.findViewById(R.id.yoda_sms_voice_btn_send_code);
        mSendConfirmBtn.setText(ResourceUtils.getString(R.string.yoda_voice_query_code));
        viewBindData(mSendConfirmBtn, "b_06ucgp03");
        mConfirmCodeEditText = (BaseEditText) v.findViewById(R.id.yoda_sms_voice_editText_code);
        viewBindData(mConfirmCodeEditText, "b_7o8pvkaz");
        mConfirmCodeEditText.setCursorVisible(true);
        mConfirmCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    mClearConfirmCodeView.setVisibility(View.VISIBLE);
                } else {
                    mClearConfirmCodeView.setVisibility(View.GONE);
                }
                invalidateVerifyBtn();
            }

        });
        mClearConfirmCodeView = (BaseImageView) v.findViewById(R.id.yoda_sms_voice_clear_confirm_code);
        viewBindData(mClearConfirmCodeView, "");

        mVerifyBtn = (BaseButton) v.findViewById(R.id.yoda_sms_voice_btn_verify);
        viewBindData(mVerifyBtn, "b_2zo66yoa");

        mClearPhoneView.setOnClickListener(mOnClickListener);
        mSendConfirmBtn.setOnClickListener(mOnClickListener);
        mVerifyBtn.setOnClickListener(mOnClickListener);
        mClearConfirmCodeView.setOnClickListener(mOnClickListener);
    }

    private void parseArguments() {
        // The request code is stored before the call-package check, so it is set even when there
        // is no server result.
        mRequestCode = getArguments().getString("request_code");
        if (mCallPackage == null || mCallPackage.yodaResult == null) {
            return;
        }

        // Any non-null mobile entry, whatever its type, is taken via toString().
        Object mobileNumObject = mCallPackage.yodaResult.data.get("mobile");
        if (mobileNumObject != null) {
            mServerPhoneStr = mobileNumObject.toString();
        }
        if (!TextUtils.isEmpty(mServerPhoneStr)) {
            // mServerPhoneStr is already set, so the phone watcher triggered by setText only
            // re-evaluates verify; the send button is then enabled directly.
            mPhoneEditText.setText(mServerPhoneStr);
            invalidateSendConfirmCodeBtn(true);
        } else {
            invalidateVerifyBtn();
            invalidateSendConfirmCodeBtn(false);
            mPhoneEditText.setEnabled(true);
            // Focus and keyboard come 300 ms later, posted through the phone field.
            mPhoneEditText.postDelayed(this::focusPhoneEditAndShowKeyboard, 300);
        }
    }

    final void clearEditFocus() {
        if (mPhoneEditText != null) {
            mPhoneEditText.clearFocus();
        }
        if (mConfirmCodeEditText != null) {
            mConfirmCodeEditText.clearFocus();
        }
    }

    final void focusPhoneEditAndShowKeyboard() {
        mPhoneEditText.requestFocus();
        InputMethodUtils.showKeyboard(mPhoneEditText);
    }

    final void onActionClick(View view) {
        int id = view.getId();
        if (id == R.id.yoda_sms_voice_clear_phone) {//clear
            mPhoneEditText.setText("");
        } else if (id == R.id.yoda_sms_voice_btn_send_code) {//dialog
            // The send button only opens the confirm dialog; the request is sent from the dialog's
            // confirm action.
            showConfirmDialog();
        } else if (id == R.id.yoda_sms_voice_clear_confirm_code) {//clear
            mConfirmCodeEditText.setText("");
        } else if (id == R.id.yoda_sms_voice_btn_verify) {//verify
            InputMethodUtils.hideKeyboard(mVerifyBtn);
            verify();
        }
    }

    @Override
    public int getType() {
        return 40;
    }

    final void startCountDown() {
        // The button stays disabled until resetCountDown re-enables it. create receives a 60000 ms
        // total, a 1000 ms step, the label handler and resetCountDown.
        invalidateSendConfirmCodeBtn(false);

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        //60秒
        mCountDownTimer = com.meituan.android.yoda.util.CountDownHelper.create(60000, 1000, this::onCountDownText, this::resetCountDown);
        mCountDownTimer.start();

    }

    /**
     * Each text passed in replaces the send button's label, and resetCountDown restores the
     * original label.
     */
    final void onCountDownText(String text) {
        mSendConfirmBtn.setText(text);
    }

    private void sendVoiceCode() {
        if (isActivityFinishing()) {
            return;
        }
        busy();
        // Disabling the button blocks a second request while this one is pending. The callback
        // then starts the countdown, or re-enables the button on error unless shared handling or
        // an extra confirmation takes over.
        invalidateSendConfirmCodeBtn(false);
        HashMap<String, String> data = new HashMap<>();
        //如果后台未下发手机号
        if (TextUtils.isEmpty(mServerPhoneStr)) {
            data.put("mobile", mPhoneEditText.getText().toString());
        }
        // The callback keeps this fragment and drives the countdown, the tip and error handling
        // when the request ends.
        info(data, new VoiceCodeSendCallback(this));
    }

    final void startExtraConfirm(String requestCode) {
        if (isActivityFinishing()) {
            return;
        }
        //调起额外验证
        YodaConfirm.getInstance(getActivity(), new YodaResponseListener() {
            @Override
            public void onYodaResponse(String requestCode, String data) {
                idle();
                if (!isActivityFinishing()) {
                    //发送请求
                    sendVoiceCode();
                }
                YodaDataStore.remove(requestCode);
            }

            @Override
            public void onCancel(String requestCode) {
                idle();
                if (!isActivityFinishing()) {
                    //取消发送，恢复发送按钮
                    invalidateSendConfirmCodeBtn(true);
                }
                YodaDataStore.remove(requestCode);
            }

            @Override
            public void onError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {
                if (!isActivityFinishing()) {
                    idle();
                    // If shared handling does not consume the error, the send button is re-enabled
                    // so the user can try again.
                    if (!processError(requestCode, error, true)) {
                        invalidateSendConfirmCodeBtn(true);
                    }
                }
                YodaDataStore.remove(requestCode);
            }
        }).startConfirm(requestCode);
    }

    private void verify() {
        if (isActivityFinishing()) {
            return;
        }
        busy();

        // Verify stays disabled during the request. onListSwitch, onFragmentSwitch and onCancel
        // re-enable it. onError does so only when processError leaves the error unhandled, and
        // then also clears the typed code. onYodaResponse leaves it disabled.
        invalidVerifyButtonStatus(mVerifyBtn, false);
        HashMap<String, String> uiInputData = new HashMap<>();
        // Only the typed code is submitted, under the voicecode key.
        uiInputData.put("voicecode", mConfirmCodeEditText.getText().toString());
        verify(uiInputData, new FragmentSwitchListener() {
            @Override
            public void onYodaResponse(String requestCode, String data) {
                idle();
                if (mFragmentSwitchListener != null) {
                    mFragmentSwitchListener.onYodaResponse(requestCode, data);
                }
            }

            @Override
            public void onListSwitch(String type, int targetPage, Bundle bundle) {
                idle();
                if (mFragmentSwitchListener != null) {
                    mFragmentSwitchListener.onListSwitch(type, targetPage, bundle);
                }
                //开启验证按钮
                invalidVerifyButtonStatus(mVerifyBtn, true);
            }

            @Override
            public void onFragmentSwitch(String type, int targetPage, Bundle bundle) {
                idle();
                if (mFragmentSwitchListener != null) {
                    mFragmentSwitchListener.onFragmentSwitch(type, targetPage, bundle);
                }
                //开启验证按钮
                invalidVerifyButtonStatus(mVerifyBtn, true);
            }

            @Override
            public void onCancel(String requestCode) {
                idle();
                //开启验证按钮
                invalidVerifyButtonStatus(mVerifyBtn, true);
            }

            @Override
            public void onError(String requestCode, com.meituan.android.yoda.retrofit.Error error) {
                idle();
                //开始统一错误处理
                if (!processError(requestCode, error, true)) {
                    //开启验证按钮
                    invalidVerifyButtonStatus(mVerifyBtn, true);
                    mConfirmCodeEditText.setText("");
                }
            }
        });
    }

    /**
     * Restores the label, enables the button and discards the timer. The phone watcher's
     * null-or-not-running check then lets later typing enable sending again.
     */
    final void resetCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (!isActivityFinishing()) {
            // The label is restored only while the activity is alive, but the button is re-enabled
            // and the timer cleared either way.
            mSendConfirmBtn.setText(ResourceUtils.getString(R.string.yoda_voice_query_code));
        }
        invalidateSendConfirmCodeBtn(true);
        mCountDownTimer = null;
    }

    /**
     * Sets the enabled state together with its matching text colour. It does not check the phone
     * number, so callers decide when sending is allowed.
     */
    final void invalidateSendConfirmCodeBtn(boolean enabled) {
        if (enabled) {
            mSendConfirmBtn.setEnabled(true);
            mSendConfirmBtn.setTextColor(Color.parseColor("#666666"));
        } else {
            mSendConfirmBtn.setEnabled(false);
            mSendConfirmBtn.setTextColor(Color.parseColor("#B6B6B6"));
        }
    }

    private void invalidateVerifyBtn() {
        // Without a server number, an invalid phone number disables verify whatever the code field
        // holds. Otherwise verify is enabled exactly when the code field is non-empty. For
        // example, phone "123" with code "4567" gives disabled.
        if (TextUtils.isEmpty(mServerPhoneStr)) {//没有后台下发手机号
            //确保是国内手机号
            if (!ResourceUtils.isPhoneNumberValid("86", mPhoneEditText.getText().toString())) {
                invalidVerifyButtonStatus(mVerifyBtn, false);
                return;
            }
        }
        if (TextUtils.isEmpty(mConfirmCodeEditText.getText())) {
            invalidVerifyButtonStatus(mVerifyBtn, false);
        } else {
            invalidVerifyButtonStatus(mVerifyBtn, true);
        }
    }

    private void showConfirmDialog() {
        if (isActivityFinishing()) {
            return;
        }
        // The dialog is built once with two text actions: one only dismisses it, the other
        // dismisses it and calls sendVoiceCode.
        if (mConfirmSendDialog == null) {

            FragmentActivity activity = getActivity();
            int space = (int) ResourceUtils.dp2px(20);

            LinearLayout sendConfirmDiv = new LinearLayout(activity);
            sendConfirmDiv.setOrientation(LinearLayout.VERTICAL);

            TextView textTip1 = new TextView(activity);
            textTip1.setText(ResourceUtils.getString(R.string.yoda_voice_user_tips1));
            textTip1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textTip1.setTextColor(Color.BLACK);
            textTip1.setPadding(space, space, space, space);
            sendConfirmDiv.addView(textTip1);

            // Half of the 20 dp spacing, for example 10 dp. It is used for the buttons' vertical
            // padding and the action row's bottom margin.
            int paddingV = space >> 1;
            //按钮区域
            LinearLayout actions = new LinearLayout(activity);
            actions.setOrientation(LinearLayout.HORIZONTAL);

            TextView commonQuestion = (TextView) LayoutInflater.from(activity).inflate(R.layout.yoda_button_effective_other_confirm, null);
            commonQuestion.setTextColor(UiConfig.getInstance().getButtonTextColor());
            commonQuestion.setPadding(space, paddingV, space, paddingV);
            commonQuestion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            commonQuestion.setText(ResourceUtils.getString(R.string.yoda_voice_user_tips3_inconvenient));
            commonQuestion.setOnClickListener(this::dismissConfirmDialog);
            actions.addView(commonQuestion);

            TextView send = (TextView) LayoutInflater.from(activity).inflate(R.layout.yoda_button_effective_other_confirm, null);
            send.setTextColor(UiConfig.getInstance().getButtonTextColor());
            send.setPadding(space, paddingV, space, paddingV);
            send.setText(ResourceUtils.getString(R.string.yoda_voice_user_tips2_convenient));
            send.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            send.setOnClickListener(this::dismissDialogAndSend);
            actions.addView(send);


            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.RIGHT;
            params.bottomMargin = paddingV;
            sendConfirmDiv.addView(actions, params);


            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(sendConfirmDiv);
            mConfirmSendDialog = builder.create();
            // Touching outside does not close the dialog; its own actions or onDestroyView do.
            mConfirmSendDialog.setCanceledOnTouchOutside(false);
        }
        mConfirmSendDialog.show();
    }

    final void dismissConfirmDialog(View view) {
        mConfirmSendDialog.dismiss();
    }

    /**
     * The dialog is dismissed before sendVoiceCode enters the busy state and starts the request.
     */
    final void dismissDialogAndSend(View view) {
        mConfirmSendDialog.dismiss();
        sendVoiceCode();
    }

    final void displayTip() {
        mTipAfterCodeSendView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVisibleChanged(boolean isVisibleToUser) {
        // Whenever the page becomes visible the code field is cleared, and the phone field too if
        // it is enabled.
        if (isVisibleToUser) {
            //清除UI输入
            if (mPhoneEditText.isEnabled()) {
                mPhoneEditText.setText("");
            }
            mConfirmCodeEditText.setText("");
        }
    }

    @Override
    public void recycle() {
        // Only a running timer is cancelled and cleared; a stopped one is left in place.
        if (mCountDownTimer != null && mCountDownTimer.isRunning()) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog is built on the activity, so it is dismissed and dropped with the view.
        // showConfirmDialog rebuilds it when needed.
        if (mConfirmSendDialog != null) {
            mConfirmSendDialog.dismiss();
            mConfirmSendDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public int getBackground() {
        return 1;
    }

    @Override
    public String getCid() {
        return "c_c177hug3";
    }
}
