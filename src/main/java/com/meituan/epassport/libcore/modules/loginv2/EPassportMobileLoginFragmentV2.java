/*
 * A phone-and-code login screen that collects a country calling code, a phone number and a
 * verification code, checks that neither input is blank, and hands each user action to a
 * MobileLoginListener instead of sending anything itself. onViewCreated finds the views, puts a
 * country-code drop-down to the left of the phone field and a countdown button to the right of the
 * code field, and wires throttled clicks on the login button and the voice-code link. interCode
 * and verifyType are shared state: the drop-down sets interCode, the two code-request paths set
 * verifyType, and doLogin passes both to onLogin. The fragment never starts the countdown on its
 * own; the host does that through startCount.
 */
package com.meituan.epassport.libcore.modules.loginv2;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.core.view.CountdownButton;
import com.meituan.epassport.libcore.ui.DropDownFactory;
import com.meituan.epassport.libcore.utils.CountryCodes;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.widgets.dropdown.DropDownItem;
import com.meituan.epassport.widgets.dropdown.EPassportDropDown;
import com.meituan.epassport.widgets.edittext.EPassportFormEditText;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.concurrent.TimeUnit;

public class EPassportMobileLoginFragmentV2 extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private EPassportFormEditText phoneForm;
    private EPassportFormEditText captchaForm;
    private EPassportDropDown interCodeDropDown;
    /**
     * Country calling code sent with every request. It is set to CountryCodes.DEFAULT_INTER_CODE
     * when the drop-down is built, then replaced by the code of whichever item the user picks.
     */
    private int interCode;
    private Button loginBtn;
    /**
     * Receives every code and login request. The SMS and voice paths check it for null, but
     * doLogin calls it directly, so it has to be set before the login button is tapped.
     */
    private MobileLoginListener loginListener;
    private CountdownButton codeDownButton;
    private TextView voiceVerify;
    /**
     * Either "SMS" or "VOICE": the channel of the latest code request, forwarded to onLogin
     * together with the code.
     */
    private String verifyType;

    static {
        PaladinResolver.register("6eaef41424646333b29561bd9cd4f80a");
    }

    public EPassportMobileLoginFragmentV2() {
        // When PatchProxy.isSupport returns true, the call goes to PatchProxy.accessDispatch and
        // the body is skipped. The same guard opens every method and lambda below except
        // setLoginListener.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e8b1854476e4f5abc65c423947c2a870", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e8b1854476e4f5abc65c423947c2a870");
            return;
        }
        // Starting at SMS means onLogin receives a type even when no code was requested through
        // this instance.
        verifyType = "SMS"; // 默认是SMS获取
    }

    public void setLoginListener(MobileLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    /**
     * Returns a fresh fragment with no arguments; the listener still has to be attached with
     * setLoginListener.
     */
    public static EPassportMobileLoginFragmentV2 instance() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, "7e4885064ff285368d508a8dc9b5ecc5", 4611686018427387904L)) {
            return (EPassportMobileLoginFragmentV2) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true, "7e4885064ff285368d508a8dc9b5ecc5");
        }
        return new EPassportMobileLoginFragmentV2();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ee1c6bea36493262cc362eb8c4773dbb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ee1c6bea36493262cc362eb8c4773dbb");
            return;
        }
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "a0e1682f0529425a8af2a3b43d49e888", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "a0e1682f0529425a8af2a3b43d49e888");
        }
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(PaladinResolver.resolve(R.layout.epassport_fragment_mobile_login_v2), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "50656d782c30734020b750d195a9793d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "50656d782c30734020b750d195a9793d");
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        // showMobileLeftView and addCaptchaFormRightView return early when their form is missing.
        // A layout without these ids therefore only loses the drop-down or the countdown button.
        phoneForm = (EPassportFormEditText) view.findViewById(R.id.ep_input_mobile);
        captchaForm = (EPassportFormEditText) view.findViewById(R.id.ep_input_smscode);
        loginBtn = (Button) view.findViewById(R.id.mobile_login_btn);
        voiceVerify = (TextView) view.findViewById(R.id.tv_voice_login);

        loginBtn.setBackgroundResource(ThemeConfig.buttonBackgroundRes());

        // Both helpers read phoneForm and captchaForm, so they must run after the lookups above.
        showMobileLeftView();
        addCaptchaFormRightView();

        // throttleFirst keeps only the first click in each one-second window. For example, taps at
        // 0 ms and 400 ms give one doLogin call, and a tap at 1200 ms gives a second.
        RxView.clicks(loginBtn)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "42c207a708ab99c48b6ff6e4d13a8b96", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "42c207a708ab99c48b6ff6e4d13a8b96");
                        return;
                    }
                    doLogin();
                });
        // The voice link is throttled the same way, so quick repeat taps send a single voice-code
        // request.
        RxView.clicks(voiceVerify).throttleFirst(1, TimeUnit.SECONDS).subscribe(void1 -> {
            if (PatchProxy.isSupport(new Object[]{void1}, this, changeQuickRedirect, false, "7417a22b7cf027b80298ff70a156cbab", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{void1}, this, changeQuickRedirect, false, "7417a22b7cf027b80298ff70a156cbab");
                return;
            }
            getVoiceCode();
        });
    }

    private void showMobileLeftView() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "91cb139701f2c736e48dd9e1824e267c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "91cb139701f2c736e48dd9e1824e267c");
            return;
        }
        if (phoneForm == null) {
            return;
        }
        // interCode is reset here, before any item can be picked, so a login that never touches
        // the drop-down uses the default code.
        interCode = CountryCodes.DEFAULT_INTER_CODE;
        interCodeDropDown = DropDownFactory.createDropDown(getActivity(), CountryCodes.INTER_CODE_ITEMS,
                getString(R.string.epassport_phone_inter_code_default),
                new DropDownFactory.DropDownItemClickListener() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void OnItemClick(Object item) {

                        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "0816617eca43577b38c0adc27a175a06", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "0816617eca43577b38c0adc27a175a06");
                            return;
                        }
                        // Items that aren't a DropDownItem are ignored, leaving both the label and
                        // interCode unchanged. Otherwise the label and the code are updated
                        // together, so the visible prefix and the value sent stay in step.
                        if (item instanceof DropDownItem) {
                            DropDownItem internationalCodeItem = (DropDownItem) item;
                            interCodeDropDown.setText(internationalCodeItem.getName());
                            interCode = internationalCodeItem.getCode();
                        }
                    }
                });
        // Without a drop-down the phone field gets no prefix, while interCode keeps the default
        // set above.
        if (interCodeDropDown != null)
            phoneForm.addLeftView(interCodeDropDown);
    }

    /**
     * 添加获取验证码按钮和监听.
     */
    private void addCaptchaFormRightView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "62913c4e653430ebf2d8c1ddae2234bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "62913c4e653430ebf2d8c1ddae2234bd");
            return;
        }
        if (captchaForm == null) {
            return;
        }
        codeDownButton = new CountdownButton(getContext());
        // Wrap-content size, centred vertically beside the code input in the form's row.
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER_VERTICAL;
        codeDownButton.setLayoutParams(layoutParams);
        codeDownButton.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.epassport_sign_up_color_get_captcha));
        codeDownButton.setTextSize(14);
        codeDownButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.epassport_color_transparent));
        codeDownButton.setText(getString(R.string.epassport_retrieve_code));
        codeDownButton.setNeedThemeColor(true);
        codeDownButton.setOnClickListener(view -> {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "53678eecd08186b1cb9314ce84a79dad", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "53678eecd08186b1cb9314ce84a79dad");
                return;
            }
            // With no listener, the tap does nothing at all. A blank phone marks the field in
            // error and also shows a toast.
            if (loginListener == null) return;
            if (!checkFormEditText(phoneForm, true)) {
                showToast(R.string.epassport_mobile_can_not_be_null);
                return;
            }
            // Spaces are stripped, so "138 0013 8000" is sent as "13800138000"; other characters
            // pass through unchanged. Clicking here does not start the countdown, which only
            // begins through startCount.
            String phone = phoneForm.getText().replace(" ", "");
            // Asking for an SMS code switches the type back from VOICE, so the next login matches
            // this request.
            verifyType = "SMS";
            loginListener.onSendSms(interCode, phone);
        });
        codeDownButton.setCompletionListener(() -> {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7d5f48465c1b34968b54158383409758", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7d5f48465c1b34968b54158383409758");
                return;
            }
            // Re-enabling the button once the countdown ends lets the user request another code.
            codeDownButton.setButtonEnabled();
        });

        captchaForm.addRightView(codeDownButton);
    }

    private void doLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "71f7cef1b883434bbc707388a2723edf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "71f7cef1b883434bbc707388a2723edf");
            return;
        }
        // checkMobileLoginParams already shows the field error and a toast, so a failed check only
        // needs to return.
        if (!checkMobileLoginParams()) {

            return;
        }

        // Both inputs lose their spaces before sending, the same cleanup the blank check uses.
        String phone = phoneForm.getText().replace(" ", "");
        String captcha = captchaForm.getText().replace(" ", "");

        // verifyType carries the channel of the most recent code request, SMS by default.
        loginListener.onLogin(interCode, phone, captcha, verifyType);
    }

    private boolean checkMobileLoginParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0f0c31d40c6094c40bdae84e1bc47411", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0f0c31d40c6094c40bdae84e1bc47411");
        }
        // The phone is checked first, so when both inputs are blank only the phone error and toast
        // appear. The code field is validated only once the phone passes.
        if (!checkFormEditText(phoneForm, true)) {
            showToast(R.string.epassport_login_phone_number_hint);
            return false;
        } else if (!checkFormEditText(captchaForm, false)) {
            showToast(R.string.epassport_retrieve_code_hint);
            return false;
        }
        return true;
    }

    private void getVoiceCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fb404cc206fc35be299e8c2d4204dfe2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fb404cc206fc35be299e8c2d4204dfe2");
            return;
        }
        if (!checkFormEditText(phoneForm, true)) {
            showToast(R.string.epassport_mobile_can_not_be_null);
            return;
        }
        String phone = phoneForm.getText().replace(" ", "");
        // From here on every doLogin sends VOICE as the verify type, until a later SMS code
        // request sets it back to SMS.
        verifyType = "VOICE";
        // Unlike the SMS button, this path changes verifyType before the listener null check, so
        // the type becomes VOICE even when no listener is set.
        if (loginListener != null) loginListener.onSendVoiceSms(interCode, phone);
    }

    /**
     * 判断输入是否为空.
     */
    private boolean checkFormEditText(EPassportFormEditText formEditText, boolean isPhone) {
        if (PatchProxy.isSupport(new Object[]{formEditText, new Byte(isPhone ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9465a09e4b4bd38680833807bcf900c8", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{formEditText, new Byte(isPhone ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9465a09e4b4bd38680833807bcf900c8");
        }
        // Returns false for a null field. It also returns false, after showing the matching error
        // message and error state, when the text is empty once spaces are removed; "   " therefore
        // counts as empty. Otherwise it returns true. isPhone only chooses which error message is
        // shown.
        if (formEditText != null) {
            if (ResourceUtils.isEmpty(formEditText.getText().replace(" ", ""))) {
                if (isPhone) {
                    formEditText.setErrorMsg(formEditText.getContext().
                            getString(R.string.epassport_register_error_need_phone));

                } else {
                    formEditText.setErrorMsg(formEditText.getContext().
                            getString(R.string.epassport_register_error_need_captcha));
                }
                formEditText.setErrorViewState();
                return false;
            }
            return true;
        }
        return false;
    }

    public void startCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a4b24b8439f37b3e5054880b35f1ee28", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a4b24b8439f37b3e5054880b35f1ee28");
            return;
        }
        // Does nothing when called before onViewCreated has built the button, or when the code
        // field was missing from the layout.
        if (codeDownButton != null) {
            codeDownButton.startCountdown();
        }
    }

    public void setLoginBtnText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "77d0d6e0644b250bdc10790a11a86ebf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "77d0d6e0644b250bdc10790a11a86ebf");
            return;
        }
        // Ignored until onViewCreated has assigned loginBtn, so text set earlier is dropped rather
        // than stored.
        if (loginBtn == null) return;
        loginBtn.setText(text);
    }

}
