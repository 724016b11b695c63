package com.meituan.android.yoda.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.config.ui.UiConfig;
import com.meituan.android.yoda.data.YodaDataStore;
import com.meituan.android.yoda.interfaces.YodaResultCallback;
import com.meituan.android.yoda.model.behavior.BehaviorTracker;
import com.meituan.android.yoda.retrofit.Error;
import com.meituan.android.yoda.util.CountDownHelper;
import com.meituan.android.yoda.util.ResourceUtils;
import com.meituan.android.yoda.util.InputMethodUtils;
import com.meituan.android.yoda.widget.drawable.ArrowDrawable;
import com.meituan.android.yoda.widget.tool.DialogBuilder;
import com.meituan.android.yoda.widget.view.BaseButton;
import com.meituan.android.yoda.widget.view.BaseEditText;
import com.meituan.android.yoda.widget.view.BaseImageView;
import com.meituan.android.yoda.widget.view.BaseTextView;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements Messenger, and setCountryCode(JSONObject) is one of its overrides. The instance is
 * registered with a MessengerHost activity only through addSelfAsMessenger, and recycle
 * unregisters it.
 */
public class SmsFragment extends BaseFragment implements com.meituan.android.yoda.interfaces.Messenger {

    /**
     * Tag of the child web-page fragment that jump2CountryCodeSelectionPage puts into
     * R.id.container and adds to the back stack.
     */
    public static final String TAG_COUNTRY_PAGE_FRAGMENT = "tag_county_code_page";

    static {
        Paladin.record("707945ea025291825f2fd39ea352897a");
    }

    public BaseEditText mPhoneEditText;
    public BaseEditText mConfirmCodeEditText;
    public TextView mCountryCodeTextView;
    public BaseButton mSendConfirmBtn;
    public BaseButton mVerifyBtn;
    public CountDownHelper mCountDownTimer;
    public BaseTextView mChooseCountryCodeTextView;
    public BaseImageView mClearPhoneView;
    public BaseImageView mClearConfirmCodeView;
    public BaseTextView mCannotGetCodeView;
    /**
     * info() sets this to true before the request completes, so showCannotGetCodeView can show its
     * tip after any send attempt, including one that later fails.
     */
    public boolean hasSmsSent = false;
    public AlertDialog mAlertDialog;
    public View mArrowView;
    public String mCannotGetCodeStr;
    /**
     * parseArguments builds it from mServerPhoneStr with spaces inserted. It stays null when the
     * phone is typed, and then the accessibility delegate leaves the node text as it is.
     */
    public String mContentDesPhoneStr; // 无障碍读屏时播报的手机号
    /**
     * When non-empty, the phone field's watcher skips all send-button logic, invalidateVerifyBtn
     * skips phone validation, and info() sends an empty mobile value.
     */
    public String mServerPhoneStr;// 创建页面时由接口返回的手机号
    /**
     * Built in the constructor, before any view exists. Every clickable view shares this one
     * listener, and handleClick dispatches on the view id.
     */
    public View.OnClickListener mOnClickListener;

    public SmsFragment() {
        mOnClickListener = view -> handleClick(this, view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment nested inside another fragment may not be retained, so only a top-level
        // instance keeps itself across configuration changes.
        if (getParentFragment() == null) {
            setRetainInstance(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the inflated layout without attaching it; the fragment manager attaches it to
        // the container.
        return inflater.inflate(Paladin.trace(R.layout.yoda_fragment_sms_voice), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the views must be bound before parseArguments writes server data into
        // them. The action passed on the next line clears focus from both edit fields.
        initOnViewCreated(view);
        parseArguments();
        processChooseOtherTypeView(view, R.id.yoda_sms_voice_choose_other_type, "b_eidl1in8", () -> clearFocusOnViewCreated(this));
    }

    private void initOnViewCreated(View view) {
        view.findViewById(R.id.yoda_sms_voice_choose_country_code_parent).setVisibility(View.VISIBLE);//国际区号
        view.findViewById(R.id.yoda_sms_voice_cuttingLine).setVisibility(View.VISIBLE);//国际区号分割线

        //right arrow
        mArrowView = view.findViewById(R.id.yoda_sms_voice_right_arrow_view);
        // Arrow color defaults to UiConfig's arrow color. The custom-color block below can replace
        // both the arrow and the country-name color.
        mArrowView.setBackground(new ArrowDrawable().pointRight().setLineWidth(1.5f).setColor(UiConfig.getInstance().getArrowColor()));

        mChooseCountryCodeTextView = (BaseTextView) view.findViewById(R.id.yoda_sms_voice_choose_country_code);
        mChooseCountryCodeTextView.setOnClickListener(mOnClickListener);//choose country code

        //调整国际代码颜色
        if (UiConfig.getInstance().isCustomColorEnabled() && !UiConfig.getInstance().useDefaultColor()) {
            // A parse result of -1 is taken as no usable color, so the default arrow and text
            // color stay.
            int customColor = ResourceUtils.parseColor(UiConfig.getInstance().getCustomColor(), 1);
            if (customColor != -1) {
                mArrowView.setBackground(new ArrowDrawable().pointRight().setLineWidth(1.5f).setColor(customColor));
                mChooseCountryCodeTextView.setTextColor(customColor);
            }
        }

        mCountryCodeTextView = (TextView) view.findViewById(R.id.yoda_sms_voice_country_code);
        mClearPhoneView = (BaseImageView) view.findViewById(R.id.yoda_sms_voice_clear_phone);//clear phone
        mPhoneEditText = (BaseEditText) view.findViewById(R.id.yoda_sms_voice_editText_phone);//phone
        viewBindData(mPhoneEditText, "b_41qfrkzg");

        mPhoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // With a server-supplied phone the send button keeps the state parseArguments gave
                // it; only the verify button is re-evaluated below.
                if (TextUtils.isEmpty(mServerPhoneStr)) {
                    if (mPhoneEditText.getText().length() > 0) {
                        if (mClearPhoneView.getVisibility() == View.GONE) {
                            mClearPhoneView.setVisibility(View.VISIBLE);
                        }
                        //当前显示的国家代码和用户输入的电话号码是否合法
                        if (ResourceUtils.isValidPhone(mCountryCodeTextView.getText().subSequence(1, mCountryCodeTextView.getText().length()).toString(), mPhoneEditText.getText().toString())) {
                            //country and phone num are legal, not in countdown
                            if (mCountDownTimer == null || !mCountDownTimer.isRunning()) {
                                //not in count down and country & phone are legal -> enable send btn
                                invalidateSendConfirmCodeBtn(true);
                            }
                        } else if (mSendConfirmBtn.isEnabled()) {
                            //country and phone num are illegal, send btn is enabled->disable it no matter whether in countdown
                            invalidateSendConfirmCodeBtn(false);
                        }
                    } else {
                        // An empty phone field hides the clear icon and disables sending.
                        mClearPhoneView.setVisibility(View.GONE);
                        if (mSendConfirmBtn.isEnabled()) {
                            invalidateSendConfirmCodeBtn(false);
                        }
                    }
                }
                // Runs on every phone edit, locked phone or not, because the verify button also
                // depends on the code field.
                invalidateVerifyBtn();
            }
        });

        // Installed after mPhoneEditText is bound. The delegate reads mContentDesPhoneStr each
        // time node info is built, so the value parseArguments sets later is the one used.
        setEditTextAccessibilityDelegate();

        mSendConfirmBtn = (BaseButton) view.findViewById(R.id.yoda_sms_voice_btn_send_code);
        mSendConfirmBtn.setText(R.string.yoda_sms_get_confirm_code);//get confirm code button
        viewBindData(mSendConfirmBtn, "b_6c42l7x0");

        mConfirmCodeEditText = (BaseEditText) view.findViewById(R.id.yoda_sms_voice_editText_code);
        // setAccessibilityTraversalAfter exists only from API 22. On those versions a screen
        // reader reaches the code field after the send button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            mConfirmCodeEditText.setAccessibilityTraversalAfter(R.id.yoda_sms_voice_btn_send_code);
        }

        viewBindData(mConfirmCodeEditText, "b_hxmpuuck");
        mConfirmCodeEditText.setCursorVisible(true);
        mConfirmCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear-code icon is visible exactly when the code field has text.
                if (!TextUtils.isEmpty(editable.toString())) {//clear verification code button
                    mClearConfirmCodeView.setVisibility(View.VISIBLE);
                } else {
                    mClearConfirmCodeView.setVisibility(View.GONE);
                }
                invalidateVerifyBtn();
            }
        });

        // Assigned after the watcher above is attached. That watcher only uses it when the code
        // text changes, and nothing sets that text before this line.
        mClearConfirmCodeView = (BaseImageView) view.findViewById(R.id.yoda_sms_voice_clear_confirm_code);
        mVerifyBtn = (BaseButton) view.findViewById(R.id.yoda_sms_voice_btn_verify);//verify button
        viewBindData(mVerifyBtn, "b_2zo66yoa");

        configBusinessUIVerifyBtn(mVerifyBtn);
        mCannotGetCodeView = (BaseTextView) view.findViewById(R.id.yoda_sms_voice_cannot_get_code_tip_textView);
        // Listeners are attached last, once every field they touch through handleClick is bound.
        mClearPhoneView.setOnClickListener(mOnClickListener);
        mSendConfirmBtn.setOnClickListener(mOnClickListener);
        mVerifyBtn.setOnClickListener(mOnClickListener);
        mClearConfirmCodeView.setOnClickListener(mOnClickListener);
        mCannotGetCodeView.setOnClickListener(mOnClickListener);
    }

    private void setEditTextAccessibilityDelegate() {
        if (mPhoneEditText == null) return;

        mPhoneEditText.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Replaces the node text with the spaced copy only when one exists and info is
                // non-null.
                if (!TextUtils.isEmpty(mContentDesPhoneStr) && info != null) {
                    info.setText(mContentDesPhoneStr);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void parseArguments() {
        // getArguments() must be non-null here. mRequestCode is set even when mCallPackage is
        // null, and the method then returns, leaving every view at its layout defaults.
        mRequestCode = getArguments().getString("request_code");
        if (null == mCallPackage) {
            return;
        }
        // Server values arrive as Objects and are read through toString(). A missing key leaves
        // the matching field or view unchanged.
        Map<String, Object> data = mCallPackage.pageInfo.data;

        // 服务器返回手机号
        Object obj = data.get("mobile");
        if (null != obj) {
            mServerPhoneStr = obj.toString();
        }

        // 是否自动发送验证短信
        obj = data.get("autoSend");
        boolean autoSend = false;
        if (obj != null) {
            // Only "true", ignoring case and surrounding spaces, turns autoSend on. For example, "
            // TRUE " gives true, while "1" or "yes" gives false.
            autoSend = Boolean.parseBoolean(obj.toString().trim());
        }

        //set country code
        Object interCode = data.get("mobileInterCode");
        if (interCode != null) {
            // Adds the "+" prefix that getCountryCode and the validity checks strip again, e.g. 86
            // becomes "+86".
            mCountryCodeTextView.setText("+" + interCode.toString());
        }

        //set default country string
        obj = data.get("country");
        if (null != obj) {
            mChooseCountryCodeTextView.setText(obj.toString());
        }

        //set switchText
        obj = data.get("switchText");
        if (null != obj) {
            mCannotGetCodeStr = obj.toString();
        }
        if (!TextUtils.isEmpty(mServerPhoneStr)) {
            mPhoneEditText.setText(mServerPhoneStr);
            StringBuilder contentDesPhoneSb = new StringBuilder();
            int len = mServerPhoneStr.length();
            for (int i = 0; i < len; i++) {
                // Spaces go after each character except a '*' followed by another '*' or ending
                // the string. For example, "12****34" becomes "1 2 **** 3 4 ".
                if ('*' == mServerPhoneStr.charAt(i) && ((i + 1 >= len) || ('*' == mServerPhoneStr.charAt(i + 1)))) {
                    contentDesPhoneSb.append(mServerPhoneStr.charAt(i));  //连续的"*"号之间及末尾的"*"号后不加空格
                } else {
                    contentDesPhoneSb.append(mServerPhoneStr.charAt(i));
                    contentDesPhoneSb.append(' ');
                }
            }
            mContentDesPhoneStr = contentDesPhoneSb.toString();
            // A server number can be sent at once, and the country picker is disabled because the
            // number cannot change.
            invalidateSendConfirmCodeBtn(true);
            mChooseCountryCodeTextView.setEnabled(false);
            //电话不能手动输入，并且不是86
            if (interCode != null && !"86".equals(interCode.toString())) {
                mCannotGetCodeStr = null;
            }
        } else {
            //电话可以手动输入
            if (interCode != null) {
                // Without a country code from the server, no length filter is set here.
                setPhoneEditTextRule(interCode.toString());
            }
            invalidateVerifyBtn();
            invalidateSendConfirmCodeBtn(false);
            mPhoneEditText.setEnabled(true);
            // Focus and the soft keyboard move to the phone field 300 ms later, through
            // requestPhoneFocus.
            mPhoneEditText.postDelayed(() -> requestPhoneFocus(this), 300);
        }
        // Auto-send follows the same path as tapping the send button in handleClick: request
        // first, then the tip check.
        if (autoSend) {
            info();
            showCannotGetCodeView();
        } else {
            if (!TextUtils.isEmpty(mServerPhoneStr)) {
                invalidateSendConfirmCodeBtn(true);
            }
        }
    }

    private void info() {
        // Busy state and the disabled send button prevent a second request while this one is
        // pending. hasSmsSent is set first so the tip can show right after this call.
        hasSmsSent = true;
        busy();
        invalidateSendConfirmCodeBtn(false);
        HashMap<String, String> params = new HashMap<>();
        //当手机号是接口返回的则置为""
        params.put("mobile", TextUtils.isEmpty(mServerPhoneStr) ? mPhoneEditText.getText().toString() : "");
        // The country code is sent without its "+", via getCountryCode.
        params.put("mobileInterCode", getCountryCode());
        info(params, new YodaResultCallback<YodaResult>() {
            @Override
            public void onSuccess(String requestCode, @NonNull YodaResult result) {
                idle();
                // On success the countdown starts, the code field gets focus and the keyboard
                // opens 200 ms later. If the activity is finishing, the default error text is
                // toasted instead.
                if (!isActivityFinishing()) {
                    ResourceUtils.showToast(getActivity(), R.string.yoda_sms_send_confirm_complete_tip);
                    startCountDown();
                    mConfirmCodeEditText.requestFocus();
                    //延迟弹出软键盘
                    postDelayed(() -> showConfirmCodeKeyboard(), 200L);
                } else {
                    ResourceUtils.showToastText(getActivity(), ResourceUtils.getDefaultError().message);
                }
            }

            final void showConfirmCodeKeyboard() {
                InputMethodUtils.showSoftInput2(mConfirmCodeEditText);
            }

            @Override
            public void onError(String requestCode, @NonNull Error error) {
                idle();
                // When processError reports the error as handled, this returns and the send button
                // stays disabled from the start of info().
                if (processError(requestCode, error, true)) {
                    return;
                }
                if (!isActivityFinishing()) {
                    // An error carrying its own request code starts an extra verification, which
                    // calls info() again on success. Any other error just re-enables sending.
                    if (!TextUtils.isEmpty(error.requestCode)) {
                        startExtraConfirm(error.requestCode);
                    } else {
                        invalidateSendConfirmCodeBtn(true);
                    }
                }
            }
        });
    }

    /**
     * Every outcome of the extra verification calls idle and removes that request code from
     * YodaDataStore.
     */
    final void startExtraConfirm(String requestCode) {
        // Nothing is launched once the activity is finishing.
        if (isActivityFinishing()) {
            return;
        }
        com.meituan.android.yoda.callbacks.ActivityResponseListener yodaVerifyListener = new com.meituan.android.yoda.callbacks.ActivityResponseListener(getActivity(), new YodaResponseListener() {
            @Override
            public void onYodaResponse(String requestCode, String extra) {
                idle();
                if (!isActivityFinishing()) {
                    // The retry rebuilds its parameters from the current fields, so the phone and
                    // country shown at that moment are sent.
                    info();
                }
                YodaDataStore.remove(requestCode);
            }

            @Override
            public void onCancel(String requestCode) {
                idle();
                if (!isActivityFinishing()) {
                    invalidateSendConfirmCodeBtn(true);
                }
                YodaDataStore.remove(requestCode);
            }

            @Override
            public void onError(String requestCode, Error error) {
                idle();
                // Only errors that processError did not handle re-enable the send button.
                if (!processError(requestCode, error, true)) {
                    if (!isActivityFinishing()) {
                        invalidateSendConfirmCodeBtn(true);
                    }
                }
                YodaDataStore.remove(requestCode);
            }
        });
        com.meituan.android.yoda.callbacks.VerifyLauncher hotContractsTransitionEventWrapper = new com.meituan.android.yoda.callbacks.VerifyLauncher(getActivity(), yodaVerifyListener);
        // Launched with the request code taken from the error, not with mRequestCode.
        hotContractsTransitionEventWrapper.launch(requestCode);
    }

    private void verify() {
        // The verify button stays disabled until one of the callbacks below re-enables it.
        // onVerifySuccess leaves it disabled.
        busy();
        invalidVerifyButtonStatus(mVerifyBtn, false);

        HashMap<String, String> param = new HashMap<>();
        // The code is sent exactly as typed, and the country code without "+".
        param.put("smscode", mConfirmCodeEditText.getText().toString());
        param.put("mobileInterCode", getCountryCode());
        verify(param, yodaVerifyCallback);
    }

    @Override
    public void onVerifyListSwitch(String requestCode, int templateType, @Nullable Bundle extra) {
        // These outcomes end the busy state and re-enable verify so another submission is
        // possible.
        idle();
        invalidVerifyButtonStatus(mVerifyBtn, true);
    }

    @Override
    public void onNextVerify(String requestCode, int templateType, @Nullable Bundle extra) {
        idle();
        invalidVerifyButtonStatus(mVerifyBtn, true);
    }

    @Override
    public void onProtectedVerify(String requestCode) {
        idle();
        invalidVerifyButtonStatus(mVerifyBtn, true);
    }

    @Override
    public void onVerifySuccess(String requestCode, String extra) {
        // Success only ends the busy state; the verify button stays disabled.
        idle();
    }

    @Override
    public void onVerifyCancel(String requestCode) {
        idle();
        invalidVerifyButtonStatus(mVerifyBtn, true);
    }

    @Override
    public void onVerifyError(String requestCode, Error error) {
        idle();
        // For an unhandled error, verify is re-enabled and then the code is cleared. Clearing
        // fires the code watcher, whose invalidateVerifyBtn disables verify again because the code
        // is now empty.
        if (!processError(requestCode, error, true)) {
            invalidVerifyButtonStatus(mVerifyBtn, true);
            mConfirmCodeEditText.setText("");
        }
    }

    private void showCannotGetCodeView() {
        // All four conditions must hold: a send was attempted, tip text exists, the tip is not yet
        // visible, and the country text is exactly "+86". For example, after a send with "+1" the
        // tip stays hidden.
        if (hasSmsSent && !TextUtils.isEmpty(mCannotGetCodeStr) && mCannotGetCodeView.getVisibility() != View.VISIBLE && "+86".equals(mCountryCodeTextView.getText())) {
            // Text and color are applied only the first time. Non-default styles use the link
            // color; the default style uses the custom color when it is enabled and parses.
            if (mCannotGetCodeView.getText().length() == 0) {
                mCannotGetCodeView.setText(mCannotGetCodeStr);
                if (!UiConfig.getInstance().isDefaultStyle()) {
                    mCannotGetCodeView.setTextColor(UiConfig.getInstance().getLinkTextColor());
                } else if (UiConfig.getInstance().isCustomColorEnabled() && !UiConfig.getInstance().useDefaultColor()) {
                    int color = ResourceUtils.parseColor(UiConfig.getInstance().getCustomColor(), 1);
                    if (color != -1) {
                        mCannotGetCodeView.setTextColor(color);
                    }
                }
            }
            mCannotGetCodeView.setVisibility(View.VISIBLE);
        }
    }

    private void hideCannotGetCodeView() {
        // Hides the tip only when tip text exists and the tip is currently visible.
        if (!TextUtils.isEmpty(mCannotGetCodeStr) && mCannotGetCodeView.getVisibility() == View.VISIBLE) {
            mCannotGetCodeView.setVisibility(View.GONE);
        }
    }

    final void startCountDown() {
        // The button is disabled first, and any earlier timer is cancelled so only one countdown
        // writes to it.
        invalidateSendConfirmCodeBtn(false);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // A 60-second countdown with 1-second steps. Each tick writes its text into the send
        // button through setCountDownText, and completion calls resetCountDown.
        mCountDownTimer = CountDownHelper.create(60000L, 1000L, text -> setCountDownText(this, text), this::resetCountDown);
        mCountDownTimer.start();
    }

    final void resetCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // The label is restored only while the activity is alive.
        if (!isActivityFinishing()) {
            mSendConfirmBtn.setText(ResourceUtils.getString(R.string.yoda_sms_get_confirm_code));
        }
        invalidateSendConfirmCodeBtn(true);
        // A null timer makes the phone watcher treat sending as not counting down.
        mCountDownTimer = null;
    }

    private void showDialogWhenCannotGetCode() {
        // The dialog is built once and reused on later taps.
        if (mAlertDialog == null) {
            // Item order matters: onCannotGetCodeDialogClick maps position 0 to voice verification
            // and position 1 to the help page.
            String[] items = new String[]{
                    ResourceUtils.getString(R.string.yoda_sms_phone_num_is_in_use),
                    getResources().getString(R.string.yoda_sms_phone_num_is_deprecated)};
            mAlertDialog = DialogBuilder.obtain(getActivity()).setItems(items,
                    (dialog, which) -> onCannotGetCodeDialogClick(this, dialog, which))
                    .setTitle(ResourceUtils.getString(R.string.yoda_sms_cant_receive_code))
                    .addButton(
                            getResources().getString(R.string.yoda_sms_dialog_negative_button),
                            view -> onCancelDialogClick(this, view)).build();
        }
        mAlertDialog.show();
        // Tracking is attached after show().
        BehaviorTracker.track(mAlertDialog);
    }

    /**
     * Both parameters are ignored; the shared dialog is simply dismissed.
     */
    private void onCancelDialogClick(DialogInterface dialog, int which) {
        mAlertDialog.dismiss();
    }

    private void onCannotGetCodeDialogClick(DialogInterface dialog, int which) {
        // Any other position does nothing and leaves the dialog open.
        switch (which) {
            case 0:
                mAlertDialog.dismiss();
                jump2VoiceConfirm();
                break;
            case 1:
                mAlertDialog.dismiss();
                jump2OtherChoice();
                break;
        }
    }

    private void jump2CountryCodeSelectionPage() {
        // Registering first lets the host activity deliver the chosen country to setCountryCode
        // while the child page is open.
        addSelfAsMessenger();
        Bundle bundle = new Bundle();
        bundle.putString("wenview_url", "http://verify.example/sms/regionalChoice.html");
        SimpleWebViewFragment yodaWebViewFragment = new SimpleWebViewFragment();
        yodaWebViewFragment.setArguments(bundle);
        // Replacing inside the child fragment manager with addToBackStack means popping the back
        // stack restores the previous content.
        getChildFragmentManager().beginTransaction().
                replace(R.id.container, yodaWebViewFragment, TAG_COUNTRY_PAGE_FRAGMENT).
                addToBackStack((String) null).
                commit();
    }

    private void jump2VoiceConfirm() {
        if (getYodaVerifyHandler() != null) {
            ArrayList<Integer> types = new ArrayList<>(1);
            types.add(Integer.valueOf(40));
            // Looks up the template for type value 40. A negative result means none exists, and
            // nothing happens.
            int templateType = mCallPackage.templates.find(types);
            if (templateType < 0) {
                return;
            }
            getYodaVerifyHandler().switchVerifyType(mRequestCode, templateType, null);
        }
    }

    private void jump2OtherChoice() {
        if (getYodaVerifyHandler() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("wenview_url", "http://verify.example/sms/smsHelp.html");
            // Opens the help page for mRequestCode with the page address in the bundle. Nothing
            // happens without a verify handler.
            getYodaVerifyHandler().openPage(mRequestCode, 2147483644, bundle);
        }
    }

    /**
     * Besides enabled state, each case sets a fixed text color, so both always change together.
     */
    final void invalidateSendConfirmCodeBtn(boolean validPhoneNum) {
        if (validPhoneNum) {
            mSendConfirmBtn.setEnabled(true);
            mSendConfirmBtn.setTextColor(Color.parseColor("#666666"));
        } else {
            mSendConfirmBtn.setEnabled(false);
            mSendConfirmBtn.setTextColor(Color.parseColor("#B6B6B6"));
        }
    }

    private void invalidateVerifyBtn() {
        // Verify is enabled only when the code is non-empty and, for a typed phone, the phone is
        // valid for the current country. For example, a server phone with code "1234" enables it
        // whatever the phone text holds.
        if ((TextUtils.isEmpty(mServerPhoneStr) && !ResourceUtils.isValidPhone(mCountryCodeTextView.getText().subSequence(1, mCountryCodeTextView.getText().length()).toString(), mPhoneEditText.getText().toString())) || TextUtils.isEmpty(mConfirmCodeEditText.getText())) {
            invalidVerifyButtonStatus(mVerifyBtn, false);
        } else {
            invalidVerifyButtonStatus(mVerifyBtn, true);
        }
    }

    @Override
    public int getBackground() {
        return 1;
    }

    @Override
    public void setBackground(int background) {
        //not support
    }

    @Override
    public void pageBackTrack() {

    }

    @Override
    public String getCid() {
        return "c_iw8mjqjd";
    }

    @Override
    public int getType() {
        return 4;
    }

    @Override
    public void setTitle(String title) {
    }

    /**
     * start[0] is the country name and start[1] the code with "+". The array needs at least two
     * elements.
     */
    public void setCountryCode(String[] start) {
        mChooseCountryCodeTextView.setText(start[0]);
        mCountryCodeTextView.setText(start[1]);
        // The tip is toggled only when the phone is editable; a locked phone keeps its tip state.
        if (mPhoneEditText.isEnabled()) {
            if ("+86".equals(start[1])) {
                showCannotGetCodeView();
            } else {
                hideCannotGetCodeView();
            }
        }
        // The length rule is applied even when the phone field is disabled.
        setPhoneEditTextRule(start[1]);
    }

    @Override
    public void setCountryCode(JSONObject countryCode) {
        if (countryCode != null) {
            try {
                // Both values are read before any view changes. A missing "name" or "code" throws,
                // the catch logs it, and nothing is updated.
                String countryName = countryCode.getString("name");
                String countryNum = countryCode.getString("code");
                mChooseCountryCodeTextView.setText(countryName);
                mCountryCodeTextView.setText(countryNum);
                if (mPhoneEditText.isEnabled()) {
                    if ("+86".equals(countryNum)) {
                        showCannotGetCodeView();
                    } else {
                        hideCannotGetCodeView();
                    }
                }
                setPhoneEditTextRule(countryNum);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setPhoneEditTextRule(String code) {
        if (code == null) return;
        // "86" or "+86" gives an 11-character limit; any other code, e.g. "+1", gives
        // Integer.MAX_VALUE. setFilters replaces every existing filter on the field.
        int lengthLimit = 11;
        String trimCode = code.startsWith("+") ? code.substring(1) : code;
        if (!"86".equals(trimCode)) {
            lengthLimit = Integer.MAX_VALUE;
        }
        mPhoneEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(lengthLimit)});
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        // On becoming visible, the typed phone and the code are cleared, while a locked server
        // phone stays. Each clear fires the watchers, which update the buttons.
        if (visible) {
            if (mPhoneEditText.isEnabled()) {
                mPhoneEditText.setText("");
            }
            mConfirmCodeEditText.setText("");
        }
    }

    @Override
    public void recycle() {
        // Cancels only a running timer; a finished one was already set to null by resetCountDown.
        if (mCountDownTimer != null && mCountDownTimer.isRunning()) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // Unregisters from the host and detaches the send and verify click listeners.
        removeSelfAsMessenger();
        if (mSendConfirmBtn != null) {
            mSendConfirmBtn.setOnClickListener(null);
        }
        if (mVerifyBtn != null) {
            mVerifyBtn.setOnClickListener(null);
        }
    }

    private void addSelfAsMessenger() {
        if (getActivity() instanceof com.meituan.android.yoda.callbacks.MessengerHost) {
            ((com.meituan.android.yoda.callbacks.MessengerHost) getActivity()).addMessenger(this);
        }
    }

    private void removeSelfAsMessenger() {
        if (getActivity() instanceof com.meituan.android.yoda.callbacks.MessengerHost) {
            ((com.meituan.android.yoda.callbacks.MessengerHost) getActivity()).removeMessenger(this);
        }
    }

    private String getCountryCode() {
        String countryCode = mCountryCodeTextView.getText().toString();
        // Strips one leading "+", e.g. "+852" gives "852"; text without "+" is returned unchanged.
        return countryCode.startsWith("+") ? countryCode.substring(1) : countryCode;
    }

    static void handleClick(SmsFragment fragment, View view) {
        int i = view.getId();
        if (i == R.id.yoda_sms_voice_clear_phone) {
            fragment.mPhoneEditText.setText("");
        } else if (i == R.id.yoda_sms_voice_btn_send_code) {
            //发送验证码逻辑
            fragment.info();
            // Called after info(), which has already set hasSmsSent, so the tip can appear
            // immediately.
            fragment.showCannotGetCodeView();
        } else if (i == R.id.yoda_sms_voice_clear_confirm_code) {
            fragment.mConfirmCodeEditText.setText("");
        } else if (i == R.id.yoda_sms_voice_btn_verify) {
            //验证逻辑
            InputMethodUtils.hideSoftInput(fragment.mVerifyBtn);
            fragment.verify();
        } else if (i == R.id.yoda_sms_voice_choose_country_code) {
            fragment.addSelfAsMessenger();
            fragment.jump2CountryCodeSelectionPage();
        } else if (i == R.id.yoda_sms_voice_cannot_get_code_tip_textView) {
            //无法获得验证码的情况
            fragment.showDialogWhenCannotGetCode();
        }
    }

    static void requestPhoneFocus(SmsFragment fragment) {
        // Focus comes first so the soft keyboard opens on the phone field.
        fragment.mPhoneEditText.requestFocus();
        InputMethodUtils.showSoftInput2(fragment.mPhoneEditText);
    }

    static void setCountDownText(SmsFragment fragment, String text) {
        fragment.mSendConfirmBtn.setText(text);
    }

    static void onCannotGetCodeDialogClick(SmsFragment fragment, DialogInterface dialog, int which) {
        fragment.onCannotGetCodeDialogClick(dialog, which);
    }

    static void onCancelDialogClick(SmsFragment fragment, View whatever) {
        // The clicked view is ignored; this forwards to the dialog dismissal.
        fragment.onCancelDialogClick(null, 0);
    }

    static void clearFocusOnViewCreated(SmsFragment fragment) {
        // Each field is checked separately, so focus is cleared from whichever ones are bound.
        if (null != fragment.mPhoneEditText) {
            fragment.mPhoneEditText.clearFocus();
        }
        if (null != fragment.mConfirmCodeEditText) {
            fragment.mConfirmCodeEditText.clearFocus();
        }
    }
}
