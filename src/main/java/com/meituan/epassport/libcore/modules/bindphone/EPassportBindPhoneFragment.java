/*
 * Runs a bind-phone form: the user picks an international dialing code, types a phone number,
 * requests an SMS code and then submits the binding. onCreate builds a BindPhonePresenter, and
 * findView wires the input views to Rx streams whose subscriptions are stored in that presenter.
 * The presenter later answers through the BindPhoneCallbackView methods. A successful SMS send
 * starts the countdown. A bind result goes first to the global callback in AccountGlobal and then
 * to a hook from CallbackManager, which can suppress the default toast, finish or error display.
 * interCode is the one piece of state shared by the drop-down, the SMS request and the bind
 * request.
 */
package com.meituan.epassport.libcore.modules.bindphone;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.base.error.EpassportException;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.constants.AccountGlobal;
import unnamed.ErrorConverter;
import com.meituan.epassport.core.view.CountdownButton;
import com.meituan.epassport.core.view.business.SimpleActionBar;
import com.meituan.epassport.libcore.modules.customerplatform.model.CustomerAccountInfo;
import com.meituan.epassport.libcore.ui.DropDownFactory;
import com.meituan.epassport.libcore.utils.CountryCodes;
import com.meituan.epassport.manage.forgot.model.BizInfoResult;
import com.meituan.epassport.network.NetworkErrorHandler;
import com.meituan.epassport.plugins.callbacks.CallbackManager;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.epassport.utils.ActivityUtils2;
import com.meituan.epassport.utils.PhoneUtils;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtils2;
import com.meituan.epassport.widgets.dropdown.DropDownItem;
import com.meituan.epassport.widgets.dropdown.EPassportDropDown;
import com.meituan.epassport.widgets.edittext.EPassportFormEditText;
import com.meituan.epassport.widgets.v2.DialogBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Most methods open with the same guard: when PatchProxy.isSupport reports a replacement for this
 * method, the call goes through PatchProxy.accessDispatch and the body below is skipped.
 */
public class EPassportBindPhoneFragment extends BaseFragment implements BindPhoneCallbackView {
    /**
     * Static field passed to every PatchProxy guard in this class, including the guards inside the
     * lambdas and anonymous listeners.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("17142d0a6cf4b28dec55b4591b374073");
    }

    private SimpleActionBar actionBar;
    private EPassportFormEditText phoneEt;
    private EPassportFormEditText smsCodeEt;
    private Button bindBut;
    private CountdownButton codeDownButton;
    /**
     * Dialing code sent with each SMS and bind request. addMobileLeftView sets it to
     * CountryCodes.DEFAULT_CODE, and it changes only when a DropDownItem is picked. If phoneEt is
     * missing, it keeps the int default of 0.
     */
    private int interCode;
    private EPassportDropDown interCodeDropDown;
    /**
     * Created in onCreate and detached in onDestroy. It also holds every Rx subscription made
     * while building the views.
     */
    private BindPhonePresenter presenter;

    /**
     * Takes no arguments and sets no Bundle, so the fragment reads nothing from getArguments.
     */
    public static EPassportBindPhoneFragment instance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "486c2d5d0e52196c612fea4be566951b", 4611686018427387904L)) {
            return (EPassportBindPhoneFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "486c2d5d0e52196c612fea4be566951b");
        }
        return new EPassportBindPhoneFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "6fb9e66c44371169cd0dc24819a5a2ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "6fb9e66c44371169cd0dc24819a5a2ac");
            return;
        }
        super.onCreate(savedInstanceState);
        // The presenter must exist before onCreateView, because findView's helpers add
        // subscriptions to presenter.getSubscriptions() and would fail on a null presenter.
        presenter = new BindPhonePresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "1ff56eab7e566e8c2f21bcdb09750940", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "1ff56eab7e566e8c2f21bcdb09750940");
        }
        // attachToRoot is false, so the returned view is attached by the fragment manager and not
        // added to container here.
        View view = inflater.inflate(com.meituan.android.paladin.b.a(R.layout.epassport_fragment_bind_phone), container, false);
        findView(view);
        return view;
    }

    /**
     * Order matters here: the fields are assigned first, then the side views are added, and
     * initViewEvent runs last. initViewEvent reads codeDownButton, which only exists once
     * addSmsCodeEtRightView has run.
     */
    private void findView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d699634ac56d5284533c9248bc1b8630", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d699634ac56d5284533c9248bc1b8630");
            return;
        }
        actionBar = (SimpleActionBar) view.findViewById(R.id.action_bar);
        phoneEt = (EPassportFormEditText) view.findViewById(R.id.phoneEt);
        smsCodeEt = (EPassportFormEditText) view.findViewById(R.id.smsCodeEt);
        bindBut = (Button) view.findViewById(R.id.bindBut);
        // Takes the button background from ThemeConfig so the bind button follows the configured
        // theme rather than the layout's own background.
        bindBut.setBackgroundResource(ThemeConfig.getButtonBackground());
        addMobileLeftView();
        addSmsCodeEtRightView();
        initViewEvent();
    }

    /**
     * Builds the countdown button shown inside the SMS field. Its events trigger the SMS request,
     * and it re-enables itself when the countdown finishes.
     */
    private void addSmsCodeEtRightView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "47d118dabde7de6ef710225aafdb2f50", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "47d118dabde7de6ef710225aafdb2f50");
            return;
        }
        // Without the SMS field no button is created and codeDownButton stays null.
        // onSendSMSCaptchaSuccess checks for that case.
        if (smsCodeEt == null) {
            return;
        }
        //添加获取验证码按钮
        codeDownButton = new CountdownButton(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        codeDownButton.setLayoutParams(lp);
        codeDownButton.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.epassport_sign_up_color_get_captcha));
        codeDownButton.setTextSize(14);
        codeDownButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.epassport_color_transparent));
        codeDownButton.setText(getString(R.string.epassport_retrieve_code));
        // throttleFirst lets the first event through and drops any others within the next second,
        // so a double tap sends one request. Each request reads interCode and the trimmed phone
        // number at the moment of the event.
        presenter.getSubscriptions().add(com.jakewharton.rxbinding.view.b.a(codeDownButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((code) -> {
                    if (PatchProxy.isSupport(new Object[]{code}, this, changeQuickRedirect, false, "bafef3d48eb3ed2f17ee54cf3b11e043", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{code}, this, changeQuickRedirect, false, "bafef3d48eb3ed2f17ee54cf3b11e043");
                        return;
                    }
                    presenter.sendSmsCaptcha(interCode, getPhoneNum());
                }));
        // Once the countdown ends, the button is enabled again so the user can ask for a new code.
        codeDownButton.setCompletionListener(() -> {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "203fa79566e8912681e27e949f141f8f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "203fa79566e8912681e27e949f141f8f");
                return;
            }
            codeDownButton.setButtonEnabled();
        });
        smsCodeEt.addRightView(codeDownButton);
    }

    private void addMobileLeftView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c15fb2387d09d5374430f0b793a107a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c15fb2387d09d5374430f0b793a107a4");
            return;
        }
        if (phoneEt == null) {
            return;
        }
        //在phoneEt的左侧添加国际化区号选择组件
        interCode = CountryCodes.DEFAULT_CODE;
        // The drop-down lists CountryCodes.CODE_ITEMS under a default label. A pick updates both
        // the shown label and interCode, which keeps the displayed code and the code sent to the
        // server the same.
        interCodeDropDown = DropDownFactory.createDropDown(getActivity(),
                CountryCodes.CODE_ITEMS, getString(R.string.epassport_phone_inter_code_default),
                new DropDownFactory.DropDownItemClickListener() {
                    @Override
                    public void OnItemClick(Object item) {
                        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "43144d47610238e4a4b75972ef354847", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "43144d47610238e4a4b75972ef354847");
                            return;
                        }
                        // Items of any other type are ignored, leaving both the label and
                        // interCode unchanged.
                        if (!(item instanceof DropDownItem)) {
                            return;
                        }
                        DropDownItem dropDownItem = (DropDownItem) item;
                        interCodeDropDown.setText(dropDownItem.getName());
                        interCode = dropDownItem.getCode();
                    }
                });
        // The drop-down is added only when the factory returned one. Otherwise no code can be
        // chosen and interCode stays at DEFAULT_CODE.
        if (interCodeDropDown != null) {
            phoneEt.addLeftView(interCodeDropDown);
        }
    }

    /**
     * Wires four streams and listeners: back navigation, phone validation for the code button,
     * bind submission and the enabled state of the bind button.
     */
    private void initViewEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6fa60c95f6f0adcbbd8678d035f6c23", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6fa60c95f6f0adcbbd8678d035f6c23");
            return;
        }
        // The action bar's left image closes the whole hosting activity, not just this fragment.
        actionBar.setLeftImage((view) -> {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "06f7ce600ff50d7b679a409616b55d49", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "06f7ce600ff50d7b679a409616b55d49");
                return;
            }
            getFragmentActivity().finish();
        });
        //手机号验证规则：
        presenter.getSubscriptions().add(com.jakewharton.rxbinding.widget.RxTextView.textChanges(phoneEt.getEditText()).subscribe(charSequence -> {
            if (PatchProxy.isSupport(new Object[]{charSequence}, this, changeQuickRedirect, false, "8037b9ad36ec88eedb787c45ae49e86f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{charSequence}, this, changeQuickRedirect, false, "8037b9ad36ec88eedb787c45ae49e86f");
                return;
            }
            // Re-checked on every edit of the phone field. The check uses the raw text, while
            // requests send the trimmed text from getPhoneNum.
            codeDownButton.setEnabled(PhoneUtils.isValidPhone(charSequence.toString()));
        }));
        //绑定点击事件
        presenter.getSubscriptions().add(com.jakewharton.rxbinding.view.b.a(bindBut)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe((x) -> {
                    if (PatchProxy.isSupport(new Object[]{x}, this, changeQuickRedirect, false, "65a67fbf0d8ebc183a5c6a7fe9f81ddd", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{x}, this, changeQuickRedirect, false, "65a67fbf0d8ebc183a5c6a7fe9f81ddd");
                        return;
                    }
                    // Sends the current interCode, the trimmed phone number and the trimmed SMS
                    // code. The last argument is always 1 from this form, and the same one-second
                    // throttle limits repeated taps.
                    presenter.bindPhone(interCode, getPhoneNum(),
                            getSMSCaptcha(), 1);
                }));
        //表单字段验证
        presenter.getSubscriptions().add(Observable.combineLatest(
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(phoneEt.getEditText()),
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(smsCodeEt.getEditText()),
                (phone, code) -> {
                    if (PatchProxy.isSupport(new Object[]{phone, code}, null, changeQuickRedirect, true, "6fe0b2bdf2505ab10fdf7abcc01dc364", 4611686018427387904L)) {
                        return (Boolean) PatchProxy.accessDispatch(new Object[]{phone, code}, null, changeQuickRedirect, true, "6fe0b2bdf2505ab10fdf7abcc01dc364");
                    }
                    // combineLatest emits only after both fields have emitted at least once, and
                    // RxTextView.textChanges emits the current text on subscription, so the result
                    // is computed right away. For example, phone "123" with code "" gives false
                    // and disables bind. Phone validity is not part of this check: any non-empty
                    // pair enables the button.
                    return ResourceUtils.isAllNotEmpty(phone, code);
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe((boo) -> {
                    if (PatchProxy.isSupport(new Object[]{boo}, this, changeQuickRedirect, false, "d7611cfcc1da0f73c0f3e01130957804", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{boo}, this, changeQuickRedirect, false, "d7611cfcc1da0f73c0f3e01130957804");
                        return;
                    }
                    bindBut.setEnabled(boo);
                }));
    }

    @Override
    public void onCheckPhoneFailed(Throwable e) {

    }

    @Override
    public void onCheckPhoneSuccess(String token) {

    }

    @Override
    public void onSendSMSCaptchaToOldPhoneFailed(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "bcbad5c351e119a3cc82a5626fac04d4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "bcbad5c351e119a3cc82a5626fac04d4");
            return;
        }
        // Passes the error directly to NetworkErrorHandler. Unlike onSendSMSCaptchaFailed, it
        // makes no activity check and no hook call.
        NetworkErrorHandler.handleError(this, e, 0);
    }

    @Override
    public void onSendSMSCaptchaToOldPhoneSuccess() {

    }

    @Override
    public void onSendSMSCaptchaFailed(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "62c33a8066e3af1db59875e1cd4e79b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "62c33a8066e3af1db59875e1cd4e79b6");
            return;
        }
        // An error is shown only when all three conditions hold: the activity is still valid, the
        // bind-phone hook does not intercept, and the converted exception is non-null with isShow
        // true. The hook receives the original throwable, not the converted one.
        if (!ActivityUtils2.isInvalid(getActivity())) {
            EpassportException p = ErrorConverter.getInstance().convert(e);
            boolean showErrorStatue = CallbackManager.getInstance().getBindPhoneHook().interceptSendSmsCaptchaFailed(getFragmentActivity(), e);
            if (!showErrorStatue) {
                if (p != null && p.isShow()) {
                    NetworkErrorHandler.handleError(this, e, 0);
                }
            }
        }
    }

    @Override
    public void onSendSMSCaptchaSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "44107c242e87c26dd1907df23726700d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "44107c242e87c26dd1907df23726700d");
            return;
        }
        // The countdown starts only after the presenter reports a successful send, not when the
        // button is tapped.
        if (codeDownButton != null) {
            codeDownButton.startCountdown();
        }
    }

    @Override
    public void onVerifyOldPhoneBySmsFailed(Throwable e) {

    }

    @Override
    public void onVerifyOldPhoneBySmsSuccess() {

    }

    @Override
    public void onGetCustomerAcctInfoByAcctSuccess(CustomerAccountInfo customerAccountInfo) {

    }

    @Override
    public void onGetCustomerAcctInfoByAcctFailed(Throwable e) {

    }

    @Override
    public void onGetRequestCodeSuccess(String token) {

    }

    @Override
    public void onGetRequestCodeFailed(Throwable e) {

    }

    @Override
    public void onGetResponseCodeSuccess(String token) {

    }

    @Override
    public void onGetResponseCodeFailed() {

    }

    public void onQueryBindStateSuccess(BizInfoResult bizInfoResult) {

    }

    public void onQueryBindStateFailed(Throwable e) {

    }

    @Override
    public void onBindPhoneSuccess(String oldSmsToken, String bizToken) {
        if (PatchProxy.isSupport(new Object[]{oldSmsToken, bizToken}, this, changeQuickRedirect, false, "e740ec5fc4ec13a82ea069e46087011f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{oldSmsToken, bizToken}, this, changeQuickRedirect, false, "e740ec5fc4ec13a82ea069e46087011f");
            return;
        }
        // The global callback runs before the activity-validity check, so it is told of success
        // even if the screen is already gone.
        EPassportSDK.IBindPhoneCallback callback = AccountGlobal.INSTANCE.getBindPhoneCallback();
        if (callback != null) {
            // The token handed to the callback is the two tokens joined as strings. For example,
            // "a" and "b" give "ab", and a null oldSmsToken becomes the text "null" in front of
            // bizToken.
            callback.onBindPhoneSuccess(getFragmentActivity(), AccountGlobal.INSTANCE.getBindPhoneData(), oldSmsToken + bizToken);
        }

        // If the hook returns true, it takes over, and neither the toast nor finish happens here.
        if (ActivityUtils2.isInvalid(getActivity()) || CallbackManager.getInstance().getBindPhoneHook().interceptBindPhoneSuccess(getFragmentActivity())) {
            return;
        }

        ToastUtils2.show(getFragmentActivity(),
                getString(R.string.epassport_bind_success));//显示Toast提示
        getFragmentActivity().finish();
    }

    @Override
    public void onBindPhoneFailed(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "8c3ce1095d2706cf388c1f3cddffda59", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "8c3ce1095d2706cf388c1f3cddffda59");
            return;
        }
        // As with success, the failure is forwarded to the global callback first, whatever the
        // activity's state.
        EPassportSDK.IBindPhoneCallback callback = AccountGlobal.INSTANCE.getBindPhoneCallback();
        if (callback != null) {
            callback.onBindPhoneFailure(getFragmentActivity(), throwable);
        }
        if (!ActivityUtils2.isInvalid(getActivity())) {
            EpassportException p = ErrorConverter.getInstance().convert(throwable);
            // Same filtering as the SMS failure path: the hook can suppress the error, and an
            // exception whose converted form is null or not marked isShow is not displayed.
            boolean showErrorStatue = CallbackManager.getInstance().getBindPhoneHook().interceptBindPhoneFailed(getFragmentActivity(), throwable);
            if (!showErrorStatue) {
                if (p != null && p.isShow()) {
                    NetworkErrorHandler.handleError(this, throwable, 0);
                }
            }
        }
    }

    @Override
    public void onHaveQualificationBindSubmit(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "a27f4e0344f10eb137dca0b87a9a0fc5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "a27f4e0344f10eb137dca0b87a9a0fc5");
            return;
        }
        // Shows a fixed title and message whatever throwable arrives. Its only button just closes
        // the dialog, with no further request or navigation.
        DialogBuilder.create(getFragmentActivity()).setTitle(R.string.epassport_phone_bind_fail)
                .setMessage("\u60a8\u7684\u53d8\u66f4\u7533\u8bf7\u5df2\u63d0\u4ea4\uff0c\u6211\u4eec\u5df2\u5c06\u76f8\u5173\u4fe1\u606f\u53d1\u9001\u81f3\u5546\u5bb6\u6cd5\u4eba/\u7b7e\u7ea6\u4eba\u9884\u7559\u624b\u673a\u8fdb\u884c\u8ba4\u8bc1\uff0c\u5f85\u5176\u5b8c\u6210\u786e\u8ba4\u540e\u5373\u53ef\u5b8c\u6210\u53d8\u66f4\u6d41\u7a0b\uff0c\u8bf7\u8010\u5fc3\u7b49\u5019\uff01").
                setPositiveButton(R.string.epassport_i_know, Dialog::dismiss).show();
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5618cb4f2a50bb8591377c78f64a4433", 4611686018427387904L)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5618cb4f2a50bb8591377c78f64a4433");
        }
        // Fragment.getActivity returns null once the fragment is detached. Callers guard with
        // ActivityUtils2.isInvalid before most UI work.
        return getActivity();
    }

    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "40aab637371bfe41ec69f9de16efb8ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "40aab637371bfe41ec69f9de16efb8ce");
            return;
        }
        // showProgress is inherited from BaseFragment. hideLoading below is its counterpart with
        // false.
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a8634ccc9a3a52851733558c788048a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a8634ccc9a3a52851733558c788048a");
            return;
        }
        showProgress(false);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7c9e6dc371f0601c616c259bae47d3c6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7c9e6dc371f0601c616c259bae47d3c6");
            return;
        }
        super.onDestroy();
        // The presenter is detached after the fragment's own teardown. It holds every subscription
        // added while the views were built.
        presenter.detach();
    }

    @Override
    public void onCurrentAccountAlreadyBinded(Map<String, String> params, String mobile) {
        if (PatchProxy.isSupport(new Object[]{params, mobile}, this, changeQuickRedirect, false, "438ba84c443651fc7ebb4294610d3a00", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{params, mobile}, this, changeQuickRedirect, false, "438ba84c443651fc7ebb4294610d3a00");
            return;
        }
        // The dialog receives the already-bound mobile under the "content" argument key.
        EPassportAlreadyBindPhoneDialog alreadyBindPhoneDialogFragment = new EPassportAlreadyBindPhoneDialog();
        Bundle b = new Bundle();
        b.putString("content", mobile);
        alreadyBindPhoneDialogFragment.setArguments(b);
        alreadyBindPhoneDialogFragment.setListener(new EPassportAlreadyBindPhoneDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "897413b90731b63b98077dea3d97bb96", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "897413b90731b63b98077dea3d97bb96");
                    return;
                }
                // Confirming resends the same request parameters with forcebind=1. Cancel leaves
                // the binding unchanged.
                params.put("forcebind", "1");
                // The params map passed in is changed in place, so the map the presenter sent
                // carries forcebind from now on.
                presenter.bindPhoneWithParams(params);
            }

            @Override
            public void onCancel() {

            }
        });
        // Shown with getFragmentManager under the tag "dialog".
        alreadyBindPhoneDialogFragment.show(getFragmentManager(), "dialog");
    }

    private String getPhoneNum() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ceb62e47f90fb7463076ab1bc92c271c", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ceb62e47f90fb7463076ab1bc92c271c");
        }
        // Whitespace at either end is removed. For example, " 123 " is sent as "123".
        return phoneEt.getText().trim();
    }

    private String getSMSCaptcha() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a37dd6d35f897c2b1a0efbf8f4a38bb0", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a37dd6d35f897c2b1a0efbf8f4a38bb0");
        }
        // Trimmed the same way as the phone number, so the SMS code is sent without surrounding
        // spaces.
        return smsCodeEt.getText().trim();
    }

}
