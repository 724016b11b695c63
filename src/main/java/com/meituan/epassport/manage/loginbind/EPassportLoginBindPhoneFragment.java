/*
 * Screen for binding a phone number to the logged-in account: the user picks a dialing code,
 * enters a number, requests an SMS code and submits it, or skips the step. The fragment passes
 * itself to BindPhonePresenter2 as the BindView, whose callbacks cover SMS and bind results, their
 * errors, the loading state and the account tip. The presenter is built in onCreate, before
 * onCreateView, because findView's event wiring adds every Rx subscription to the presenter's
 * subscription collection, and onDestroy hands teardown back to the presenter. Success and skip go
 * through bindPhoneCallback first, and only when it returns false does the fragment finish its
 * host activity itself.
 */
package com.meituan.epassport.manage.loginbind;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.login.model.AccountInfoNew;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.ui.SimpleActionBar;
import com.meituan.epassport.base.widgets.TimerTextView;
import com.meituan.epassport.base.widgets.dropdown.EPassportDropDown;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import unnamed.BindPhonePresenter2;
import unnamed.RxView;
import unnamed.CountryCodes;
import unnamed.DropDownUtils;
import unnamed.InterCodeItem;
import unnamed.PasswordValidator;
import unnamed.RequestParamsHelper;
import com.meituan.epassport.utils.ResourceUtils;
import com.jakewharton.rxbinding.widget.RxTextView;
import unnamed.TipsDialog;
import unnamed.ToastUtils6;

public class EPassportLoginBindPhoneFragment extends BaseFragment
        implements BindView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TextView skipTv;
    public Button bindBut;
    public TimerTextView smsCodeBtn;
    public TextView tvAccountTips;
    public SimpleActionBar titleBar;
    public BindPhonePresenter2 presenter;
    public EditText phoneEt;
    public EditText codeEt;
    /**
     * Holds the callback whose boolean results decide whether the fragment finishes the activity
     * itself; it starts as a plain BindPhoneCallback until setBindPhoneCallback replaces it.
     */
    public BindPhoneCallback bindPhoneCallback;
    /**
     * Dialing code sent with both the SMS and bind requests; it is 0 until addMobileLeftView sets
     * 86, and after that each dropdown selection overwrites it.
     */
    public int interCode;
    public EPassportDropDown interCodeDropDown;
    public FrameLayout interCodeLayout;

    static {
        Paladin.record(8848298262807973877L);
    }

    public EPassportLoginBindPhoneFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6420726)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6420726);
            return;
        }
        // Gives onBindPhoneSuccess and onSkipBind a callback to call even when the host never sets
        // one.
        bindPhoneCallback = new BindPhoneCallback();
    }

    private void addMobileLeftView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12487892)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12487892);
            return;
        }
        // When the phone field was not found, this returns early, so interCode stays 0 and no
        // dropdown is added.
        if (phoneEt == null) {
            return;
        }
        // default international dialing code
        interCode = 86;
        // The selection listener ignores any item that is not an InterCodeItem. For an
        // InterCodeItem it shows the item's label and stores its numeric code, which the next SMS
        // or bind click then reads through getInterCode.
        interCodeDropDown = DropDownUtils.createDropDown(getActivity(), CountryCodes.COUNTRY_CODES,
                getString(R.string.epassport_phone_inter_code_default), o -> {
                    if (o instanceof InterCodeItem) {
                        InterCodeItem item = (InterCodeItem) o;
                        interCodeDropDown.setText(item.getLabel());
                        interCode = item.getCode();
                    }
                });
        interCodeLayout.addView(interCodeDropDown);
    }

    private void findView(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 3131411)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 3131411);
            return;
        }
        tvAccountTips = (TextView) v.findViewById(R.id.account_name_tips);
        titleBar = (SimpleActionBar) v.findViewById(R.id.title_bar);
        ((TextView) v.findViewById(R.id.tv_title)).setText(RequestParamsHelper.encrypt("ep_sdk_bind_phone_number", ResourceUtils.getString(R.string.epassport_bind_phone)));
        ((TextView) v.findViewById(R.id.tv_mobile)).setText(RequestParamsHelper.encrypt("ep_sdk_phone_number", ResourceUtils.getString(R.string.epassport_phone_bind_phone)));
        phoneEt = (EditText) v.findViewById(R.id.phoneEt);
        phoneEt.setHint(RequestParamsHelper.encrypt("ep_sdk_input_phone_number", ResourceUtils.getString(R.string.epassport_phone_bind_input_phone_tips)));
        ((TextView) v.findViewById(R.id.tv_code)).setText(RequestParamsHelper.encrypt("ep_sdk_verification_code", ResourceUtils.getString(R.string.epassport_phone_bind_code)));
        smsCodeBtn = (TimerTextView) v.findViewById(R.id.smsCodeTtv);
        smsCodeBtn.setText(RequestParamsHelper.encrypt("ep_sdk_get_verification_code", ResourceUtils.getString(R.string.epassport_retrieve_code)));
        codeEt = (EditText) v.findViewById(R.id.codeEt);
        codeEt.setHint(RequestParamsHelper.encrypt("ep_sdk_input_sms_verification_code", ResourceUtils.getString(R.string.epassport_phone_bind_input_code_tips)));
        bindBut = (Button) v.findViewById(R.id.bindBut);
        bindBut.setText(RequestParamsHelper.encrypt("ep_sdk_bind", ResourceUtils.getString(R.string.epassport_phone_bind_btn_tips)));
        skipTv = (TextView) v.findViewById(R.id.skipBtn);
        skipTv.setText(RequestParamsHelper.encrypt("ep_sdk_not_bind_temporarily", ResourceUtils.getString(R.string.epassport_phone_bind_skip)));
        interCodeLayout = (FrameLayout) v.findViewById(R.id.inter_code_layout);

        // initViewEvent subscribes to titleBar, phoneEt, codeEt, smsCodeBtn, bindBut and skipTv,
        // so it has to run after all of them are looked up above; it also needs the presenter
        // created in onCreate.
        initViewEvent();

        // This goes after the lookup of interCodeLayout, since the dropdown is added into that
        // layout.
        addMobileLeftView();
    }

    private void initViewEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15313887)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15313887);
            return;
        }
        titleBar.initBackIcon();
        // The back icon does not pop the screen; it is treated as a skip, and it does nothing if
        // presenter is null.
        titleBar.setLeftClickListener(v -> {
            if (presenter != null) {
                presenter.skipBind();
            }
        });

        // On every edit, the SMS button is enabled only while the raw phone text passes
        // PasswordValidator.isPhoneValid. The request itself uses the trimmed text from
        // getPhoneNum.
        presenter.getSubscriptions().add(
                RxTextView.textChanges(phoneEt).subscribe(charSequence ->
                        smsCodeBtn.setEnabled(PasswordValidator.isPhoneValid(charSequence.toString()))));

        // throttleFirst passes the first click and drops any further click within the next second,
        // so a double tap sends one bind request. The token, dialing code, phone number and SMS
        // code are all read at click time, not at subscription.
        presenter.getSubscriptions().add(
                RxView.clicks(bindBut)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(aVoid -> presenter.bindPhone(EPassportSdkManager.getToken(),
                                getInterCode(),
                                getPhoneNum(),
                                getSMSCaptcha())));

        // Same one-second throttle as the bind button; the current interCode and the trimmed phone
        // number go to sendSmsCode.
        presenter.getSubscriptions().add(
                RxView.clicks(smsCodeBtn)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(aVoid -> presenter.sendSmsCode(getInterCode(), getPhoneNum())));

        // combineLatest re-evaluates ResourceUtils.isInputValid with the latest text of both
        // fields whenever either field changes, and the bind button's enabled state follows that
        // result.
        presenter.getSubscriptions().add(
                Observable.combineLatest(RxTextView.textChanges(phoneEt),
                        RxTextView.textChanges(codeEt), ResourceUtils::isInputValid)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(aBoolean -> bindBut.setEnabled(aBoolean))
        );

        // Skipping through this link takes the same presenter path as the back icon, with a
        // one-second click throttle.
        presenter.getSubscriptions().add(
                RxView.clicks(skipTv)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(aVoid -> presenter.skipBind()));
    }

    @Override
    public void onBindPhoneException(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 13670716)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 13670716);
            return;
        }
        // A ServerException shows the server's own message; any other throwable shows the generic
        // bind-failure text.
        if (throwable instanceof ServerException) {
            ServerException e = (ServerException) throwable;
            ToastUtils6.showTextSafely(getFragmentActivity(), e.message);
        } else {
            ToastUtils6.showTextSafely(getFragmentActivity(),
                    RequestParamsHelper.encrypt("ep_sdk_bind_failed", ResourceUtils.getString(R.string.epassport_phone_bind_fail)));
        }
    }

    @Override
    public void onBindPhoneSuccess(String token, String phone) {
        if (PatchProxy.isSupport(new Object[]{token, phone}, this, changeQuickRedirect, 7455766)) {
            PatchProxy.accessDispatch(new Object[]{token, phone}, this, changeQuickRedirect, 7455766);
            return;
        }
        // If the callback returns true, it has handled success itself. If it returns false, the
        // fragment shows the success toast and finishes the host activity.
        // EPassportLoginBindPhoneActivity's callback returns false, so this branch runs after that
        // callback as well.
        if (!bindPhoneCallback.onBindSuccess()) {
            ToastUtils6.showTextSafely(getFragmentActivity(),
                    RequestParamsHelper.encrypt("ep_sdk_bind_success", ResourceUtils.getString(R.string.epassport_phone_bind_success)));
            gotoNextPage();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 15280790)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 15280790);
            return;
        }
        super.onCreate(savedInstanceState);
        presenter = new BindPhonePresenter2(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState},
                this,
                changeQuickRedirect,
                15036595)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState},
                    this,
                    changeQuickRedirect,
                    15036595);
        }
        // The view is inflated with attachToRoot false because the fragment manager adds it to the
        // container. findView then binds every listener before the view is returned.
        View v = inflater.inflate(Paladin.trace(R.layout.epassport_fragment_login_bind_phone), container, false);
        findView(v);
        return v;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13335999)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13335999);
            return;
        }
        super.onDestroy();
        // super.onDestroy runs first, and then the presenter, which holds the subscriptions added
        // in initViewEvent, is told to tear down.
        presenter.onDestroy();
    }

    @Override
    public void onInitBindInfo(AccountInfoNew accountEntity, String password) {
        if (PatchProxy.isSupport(new Object[]{accountEntity, password}, this, changeQuickRedirect, 6664248)) {
            PatchProxy.accessDispatch(new Object[]{accountEntity, password}, this, changeQuickRedirect, 6664248);
            return;
        }
        // Both the tip view and the account must be present, or the tip text is left unchanged.
        // The login name goes both into the parameter map under "account" and into the fallback
        // format string.
        if (tvAccountTips != null && accountEntity != null) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("account", accountEntity.getLogin());
            tvAccountTips.setText(RequestParamsHelper.encryptWithParams("ep_sdk_account_not_bind_phone_number",
                    map,
                    String.format("您的账号 %s 未绑定手机号，存在风险，绑定后可使用手机号登录",
                            accountEntity.getLogin())));
        }
    }

    @Override
    public void onSendSMSException(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 7205710)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 7205710);
            return;
        }
        // There are three outcomes. Server code 1044 opens a dialog whose only button dismisses
        // it, other server codes toast the server's message, and a throwable that is not a
        // ServerException toasts the generic send-failure text.
        if (throwable instanceof ServerException) {
            ServerException e = (ServerException) throwable;
            // the phone number is already bound to another account
            if (e.code == 1044) {
                TipsDialog.create(getFragmentActivity())
                        .setTitle(RequestParamsHelper.encrypt("ep_sdk_bind_failed", ResourceUtils.getString(R.string.epassport_phone_bind_fail)))
                        .setMessageText(
                                RequestParamsHelper.encrypt("ep_sdk_phone_number_already_bind_account",
                                        ResourceUtils.getString(R.string.epassport_phone_bind_fail_tips)))
                        .setButtonText(RequestParamsHelper.encrypt("ep_sdk_i_know", ResourceUtils.getString(R.string.epassport_i_know)),
                                Dialog::dismiss)
                        .show();
            } else {
                ToastUtils6.showTextSafely(getFragmentActivity(), e.message);
            }
        } else {
            ToastUtils6.showTextSafely(getFragmentActivity(),
                    RequestParamsHelper.encrypt("ep_sdk_verification_code_send_failed", ResourceUtils.getString(R.string.epassport_phone_bind_send_sms_fail)));
        }
    }

    @Override
    public void onSendSMSSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8346641)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8346641);
            return;
        }
        ToastUtils6.showTextSafely(getFragmentActivity(),
                RequestParamsHelper.encrypt("ep_sdk_verification_code_sent_successfully", ResourceUtils.getString(R.string.epassport_phone_bind_send_sms_success)));
        // The countdown starts only after a successful send, because none of the three error
        // branches in onSendSMSException touch smsCodeBtn.
        smsCodeBtn.startCountdown();
    }

    @Override
    public void onSkipBind() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13263171)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13263171);
            return;
        }
        // A true result means the callback handled the skip; false falls back to finishing the
        // host activity.
        if (!bindPhoneCallback.onSkipBind()) {
            gotoNextPage();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 6474534)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 6474534);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView, so tvAccountTips already exists by the time onInitBindInfo
        // fills it. The presenter takes its input from the host activity's launch intent.
        presenter.initBindInfo(getFragmentActivity().getIntent());
    }

    private int getInterCode() {
        return interCode;
    }

    private String getPhoneNum() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10366654)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10366654);
        }
        // The text is trimmed, so a number typed with surrounding spaces is sent without them; an
        // empty field gives an empty string rather than null.
        return phoneEt.getText().toString().trim();
    }

    private String getSMSCaptcha() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8723759)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8723759);
        }
        // Trimmed the same way as the phone number; an empty code field gives an empty string.
        return codeEt.getText().toString().trim();
    }

    private void gotoNextPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4590299)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4590299);
            return;
        }
        // Finishing the host activity is the whole fallback path for both success and skip, and
        // the fragment sets no activity result of its own.
        getFragmentActivity().finish();
    }

    public static EPassportLoginBindPhoneFragment instance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 3785835)) {
            return (EPassportLoginBindPhoneFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 3785835);
        }
        // Creates the fragment with no arguments and with the default callback;
        // EPassportLoginBindPhoneActivity then sets its own callback before committing the
        // fragment.
        return new EPassportLoginBindPhoneFragment();
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8161331)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8161331);
        }
        // This is the activity that every toast, the TipsDialog, finish() and the bind-info intent
        // lookup in this fragment go through.
        return getActivity();
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1767241)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1767241);
            return;
        }
        showProgress(false);
    }

    public void setBindPhoneCallback(BindPhoneCallback bindPhoneCallback) {
        this.bindPhoneCallback = bindPhoneCallback;
    }

    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9648579)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9648579);
            return;
        }
        // This and hideLoading map the presenter's loading state onto showProgress with true and
        // false.
        showProgress(true);
    }
}
