/*
 * A deprecated phone-number registration screen that collects a mobile number, an international
 * dialing code, an SMS code and a password, checks them locally and hands requests to a
 * RegisterPresenter. Throttled click streams lead to doSendSmsCode and register, which run the
 * check methods and call the presenter only when they pass. The presenter answers through the
 * RegisterView callbacks here, which show toasts, start the countdown, notify CallbackManager's
 * listener or finish the activity. The selected dialing code lives in interCode, which the country
 * popup and both presenter calls share.
 */
package com.meituan.epassport.libcore.modules.register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.base.error.EpassportException;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.constants.CountryCodes;
import unnamed.ErrorConverter;
import com.meituan.epassport.core.view.CountdownButton;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.core.view.business.SimpleActionBar;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.plugins.callbacks.CallbackManager;
import com.meituan.epassport.utils.ActivityUtils2;
import com.meituan.epassport.utils.PhoneUtils;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter;
import com.meituan.epassport.widgets.popupListWindow.PopupListWindow;
import com.sankuai.meituan.merchant.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 旧注册页面，已废弃
 */
@Deprecated
public class EPassportRegisterFragment extends BaseFragment implements RegisterView {

    /**
     * Views are looked up in onViewCreated and stay null before it runs.
     */
    private EditText mMobileEt, mSmsCodeEt, mPasswordEt;
    private TextView mInterCode;
    private ImageView mInterCodeArrowIv;
    private CountdownButton mCountdownButton;
    private View mRegisterBtn;
    /**
     * Created once in initInterCodePop. It stays null if the activity was already gone, and then
     * showInterCodePop does nothing.
     */
    private PopupListWindow mPopupListWindowManager;

    private RegisterPresenter mRegisterPresenter;
    /**
     * Numeric dialing code sent with both the SMS and register requests. It starts at the default,
     * is replaced by the popup's initial selection, and changes again with each later choice.
     */
    private int interCode;

    public EPassportRegisterFragment() {
        interCode = CountryCodes.getDefaultCode();
    }

    public static EPassportRegisterFragment instance() {
        return new EPassportRegisterFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here so it exists before onViewCreated subscribes the handlers
        // that use it; the lifecycle methods below forward to it.
        mRegisterPresenter = new RegisterPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(
                PaladinResolver.resolve(R.layout.epassport_fragment_register), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMobileEt = (EditText) view.findViewById(R.id.register_phone_input);
        mSmsCodeEt = (EditText) view.findViewById(R.id.sms_code);
        mPasswordEt = (EditText) view.findViewById(R.id.password);
        mInterCode = (TextView) view.findViewById(R.id.register_country_code);
        mInterCodeArrowIv = (ImageView) view.findViewById(R.id.inter_code_arrow);

        // The popup is set up before its trigger is subscribed, and this call also overwrites
        // interCode and the label with the initial selection.
        initInterCodePop(view.findViewById(R.id.mobile_container));

        // throttleFirst passes only the first click in each one-second window, so a double tap
        // opens the popup once; the SMS and register buttons are throttled the same way.
        com.jakewharton.rxbinding.view.b.a(view.findViewById(R.id.inter_code_container))
                .throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> showInterCodePop());

        mCountdownButton = (CountdownButton) view.findViewById(R.id.button_getCode);
        // When the countdown completes, the button is enabled again so a new code can be
        // requested.
        mCountdownButton.setCompletionListener(
                () -> mCountdownButton.setButtonEnabled()
        );

        com.jakewharton.rxbinding.view.b.a(mCountdownButton).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> doSendSmsCode());
        SimpleActionBar simpleActionBar = (SimpleActionBar) view.findViewById(R.id.action_bar);
        simpleActionBar.setLeftImage(v -> back());

        mRegisterBtn = view.findViewById(R.id.register_btn);

        com.jakewharton.rxbinding.view.b.a(mRegisterBtn).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(v -> register());

    }

    private void doSendSmsCode() {
        if (checkSendSmsParams()) {
            // interCode is read at click time, so a code picked in the popup after the view was
            // built is the one sent.
            mRegisterPresenter.sendSmsCode(interCode, getMobile());
        }
    }

    /**
     * The empty check runs before the format check, so an empty field gets the need-phone message
     * rather than the invalid-number one. The first failing check shows a single toast and returns
     * false.
     */
    private boolean checkSendSmsParams() {
        if (TextUtils.isEmpty(getMobile())) {
            showToast(ResourceUtils.getString(R.string.epassport_register_error_need_phone));
            return false;
        }

        if (!PhoneUtils.isValidPhone(getMobile())) {
            showToast(R.string.epassport_mobile_illegle);
            return false;
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        mRegisterPresenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRegisterPresenter.destroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mRegisterPresenter.setHidden(hidden);
    }

    private void register() {
        if (checkRegisterParams()) {
            mRegisterPresenter.register(getMobile(), interCode, getMobile(),
                    getSmsCode(), getPassword());
        }
    }

    /**
     * Same ordering, extended: phone empty, phone format, SMS code empty, password empty, password
     * rule. For example, a valid phone and code with an empty password produce only the
     * need-password toast, and the password rule is checked only once the field is non-empty.
     */
    private boolean checkRegisterParams() {
        if (TextUtils.isEmpty(getMobile())) {
            showToast(ResourceUtils.getString(R.string.epassport_register_error_need_phone));
            return false;
        }

        if (!PhoneUtils.isValidPhone(getMobile())) {
            showToast(R.string.epassport_mobile_illegle);
            return false;
        }

        if (TextUtils.isEmpty(getSmsCode())) {
            showToast(ResourceUtils.getString(R.string.epassport_register_error_need_captcha));
            return false;
        }

        if (TextUtils.isEmpty(getPassword())) {
            showToast(ResourceUtils.getString(R.string.epassport_register_error_need_password));
            return false;
        }

        if (!PhoneUtils.isValidPassword(getPassword())) {
            showToast(R.string.epassport_password_rule);
            return false;
        }

        return true;
    }

    private String getSmsCode() {
        return ViewUtils.getTextString((TextView) mSmsCodeEt);
    }

    private String getPassword() {
        return ViewUtils.getTextString((TextView) mPasswordEt);
    }

    private String getMobile() {
        return ViewUtils.getTextString((TextView) mMobileEt);
    }

    private void back() {
        // Returns without calling finish when the activity is already gone.
        if (ActivityUtils2.isActivityGone(getActivity())) {
            return;
        }
        getActivity().finish();
    }


    private void initInterCodePop(View view) {

        if (ActivityUtils2.isActivityGone(getActivity())) {
            return;
        }

        // When this is called again, the existing popup is reused so only one window exists.
        if (mPopupListWindowManager == null) {
            mPopupListWindowManager = new PopupListWindow<>(getActivity());
        }

        mPopupListWindowManager
                .setListener(new PopupListWindow.PopupListListener() {

                    @Override
                    public void onShow() {
                        mInterCodeArrowIv.setImageResource(
                                PaladinResolver
                                        .resolve(R.drawable.epassport_ic_arrow_up));
                    }

                    @Override
                    public void onItemSelected(
                            PopupListAdapter.PopupListItem item) {
                        // A selection without text is ignored, so interCode and the label keep
                        // their previous values.
                        if (item == null || item.getText() == null) {
                            return;
                        }

                        // The label and interCode come from the same text. For example, if
                        // getCountryCode returns 86, the label reads "+86" and 86 is sent.
                        mInterCode.setText(String.format(Locale.getDefault(), "+%d", CountryCodes.getCountryCode(item.getText())));
                        interCode = CountryCodes.getCountryCode(item.getText());
                    }

                    @Override
                    public void onDismiss() {
                        mInterCodeArrowIv.setImageResource(
                                PaladinResolver
                                        .resolve(R.drawable.epassport_ic_arrow_down));
                    }
                });

        mPopupListWindowManager
                .bind(view, PopupListAdapter.buildItems(CountryCodes.countryList, true),
                        PaladinResolver
                                .resolve(R.layout.epassport_poplist_item));

        // Syncs the label and interCode with the popup's initially selected entry, so the display
        // matches what is sent before the user picks anything.
        mInterCode.setText(CountryCodes.getDisplayText(mPopupListWindowManager.getSelectedText()));
        interCode = CountryCodes.getCountryCode(mPopupListWindowManager.getSelectedText());

    }

    private void showInterCodePop() {
        if (mPopupListWindowManager != null) {
            mPopupListWindowManager.show(true);
        }
    }

    @Override
    public void onSendSmsSuccess() {
        // Presenter results can arrive after the activity has left; each result callback returns
        // early in that case.
        if (ActivityUtils2.isActivityGone(getActivity())) {
            return;
        }
        CallbackManager.getInstance().getListener().onSmsSent(getActivity());
        showToast(ResourceUtils.getString(R.string.epassport_sms_send_success));
        // The countdown starts only after the send is confirmed, not on click.
        startTicker();
    }

    private void startTicker() {
        if (mCountdownButton != null) {
            mCountdownButton.startCountdown();
        }
    }

    @Override
    public void onSendSmsFailed(Throwable e) {

        if (ActivityUtils2.isActivityGone(getActivity())) {
            return;
        }

        EpassportException epassportException = ErrorConverter.getInstance().convert(e);
        // A toast appears only when conversion yields an exception flagged for showing. The
        // listener is notified in every case, possibly with null.
        if (epassportException != null) {
            if (epassportException.isShow()) {
                showToast(epassportException.getShowMessage());
            }
        }
        CallbackManager.getInstance().getListener().onSmsFailed(getActivity(),
                epassportException);
    }

    @Override
    public void onRegisterSuccess(User user) {

        if (ActivityUtils2.isActivityGone(getActivity())) {
            return;
        }

        // If the listener returns true, it has handled success itself. Otherwise the default toast
        // shows and the activity closes.
        if (!CallbackManager.getInstance().getListener().onRegistered(getActivity(), user)) {
            showToast(ResourceUtils.getString(R.string.epassport_register_success));
            getActivity().finish();
        }
    }

    @Override
    public void onRegisterFailed(Throwable e) {

        if (ActivityUtils2.isActivityGone(getActivity())) {
            return;
        }

        EpassportException epassportException = ErrorConverter.getInstance().convert(e);
        // The listener gets the first chance to handle the error; the toast is shown only when it
        // returns false.
        if (!CallbackManager.getInstance().getListener().onRegisterError(getActivity(),
                epassportException)) {
            if (epassportException != null) {
                if (epassportException.isShow()) {
                    showToast(epassportException.getShowMessage());
                }
            }
        }
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        // Exposes the hosting activity through RegisterView. getActivity returns null when the
        // fragment is not attached.
        return getActivity();
    }

    @Override
    public void showLoading() {
        // showLoading and hideLoading map to BaseFragment's showProgress with true and false.
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        showProgress(false);
    }
}
