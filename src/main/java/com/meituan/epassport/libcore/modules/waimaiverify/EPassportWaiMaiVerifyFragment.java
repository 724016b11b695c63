/*
 * Runs a verification screen in two modes: tenant, account and password, or country code, mobile
 * number and SMS code. onViewCreated finds the views and wires throttled clicks to sendSms,
 * switchLoginMethod, performLogin and the country-code popup. Those methods check the input and
 * pass it to the WaiMaiVerifyPresenter built in onCreate. The presenter answers through the
 * WaimaiVerifyView callbacks (onSmsSent, onSmsFailed, onUserVerified, onVerifyFailed, showLoading,
 * hideLoading). The callbacks first offer each result to the CallbackManager callback and fall
 * back to toasts and finishing the activity. State shared across these calls is the isAccountLogin
 * mode flag and the mInterCode country code.
 */
package com.meituan.epassport.libcore.modules.waimaiverify;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.epassport.base.error.EpassportException;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.constants.CountryCodes;
import unnamed.ErrorConverter;
import com.meituan.epassport.core.view.CountdownButton;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.core.view.business.SimpleActionBar;
import com.meituan.epassport.modules.login.model.SendSmsResult;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.plugins.callbacks.CallbackManager;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.epassport.utils.ActivityUtils2;
import com.meituan.epassport.utils.PhoneUtils;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter;
import com.meituan.epassport.widgets.popupListWindow.PopupListWindow;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Verification screen with two modes: tenant plus account and password, or country code plus
 * mobile and SMS code. The presenter reports back through the WaimaiVerifyView methods at the
 * bottom.
 */
public class EPassportWaiMaiVerifyFragment extends BaseFragment implements WaimaiVerifyView {
    /**
     * Checked at the top of nearly every method: when PatchProxy.isSupport reports a replacement
     * for the method, the call goes through PatchProxy.accessDispatch and the body below it is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Title text: switchLoginMethod sets it to the current mode's title.
     */
    private TextView mTitleTv;

    // 租户
    private ViewGroup mTenantContainer;
    /**
     * Tenant input, read by getTenant and sent with account login without any emptiness check.
     */
    private EditText mTenantEt;

    // 账号登录
    private ViewGroup mAccountLoginContainer;
    /**
     * Account name input; it must be non-empty for onBeforeAccountLogin to pass.
     */
    private EditText mLoginEt;
    /**
     * Password input; it must be non-empty for onBeforeAccountLogin to pass.
     */
    private EditText mPasswordEt;

    // 手机登录
    private ViewGroup mMobileLoginContainer;
    private ViewGroup mInterCodeContainer;
    /**
     * Label showing the chosen country code. initInterCodePop fills it after bind, and each
     * selection rewrites it as "+" and the number.
     */
    private TextView mInterCodeTv;
    /**
     * Arrow beside the code label; the popup listener shows the up image while the list is open
     * and the down image once it is dismissed.
     */
    private ImageView mInterCodeArrowIv;
    private EditText mMobileEt;
    private EditText mSmsCodeEt;
    /**
     * Starts counting down only after onSmsSent. Its completion listener re-enables it, so another
     * SMS can be requested once the countdown ends.
     */
    private CountdownButton mCountdownButton;
    /**
     * Remains null if initInterCodePop returned early because the activity was invalid;
     * showInterCodePop checks for that.
     */
    private PopupListWindow mPopupListWindowManager;

    /**
     * Created in onCreate. onPause, onDestroy and onHiddenChanged dereference it, so those
     * callbacks rely on onCreate having run first.
     */
    private WaiMaiVerifyPresenter mWaiMaiVerifyPresenter;

    private TextView mSwitchBtn;

    private Button mLoginBtn;

    private TextView mProtocolTv;

    private CheckBox mCheckBox;

    /**
     * True for account mode and false for mobile mode. It starts true in the constructor and only
     * switchLoginMethod flips it. performLogin reads it to pick which presenter call to make.
     */
    private boolean isAccountLogin;

    /**
     * Country code passed to requestSms and loginByMobile. It is seeded from
     * CountryCodes.getDefaultCode in the constructor, replaced by the popup's selection after
     * bind, and updated on each onItemSelected.
     */
    private int mInterCode;

    static {
        com.meituan.android.paladin.b.a("643dd4e553209b8c6279333c2c98fbed");
    }

    /**
     * Sets the starting state of the flag and the code. When the patch dispatch returns early,
     * neither field is set here, so isAccountLogin stays false and mInterCode stays 0.
     */
    public EPassportWaiMaiVerifyFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0f0c3d8af75e900d7ca1926c0d36719b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0f0c3d8af75e900d7ca1926c0d36719b");
            return;
        }
        mInterCode = CountryCodes.getDefaultCode();
        isAccountLogin = true;
    }

    /**
     * Factory returning a fresh fragment with the constructor's defaults; it takes no arguments
     * and sets no bundle.
     */
    public static EPassportWaiMaiVerifyFragment instance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1bee2129405a8f2310e2d58f65b6538a", 4611686018427387904L)) {
            return (EPassportWaiMaiVerifyFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1bee2129405a8f2310e2d58f65b6538a");
        }
        return new EPassportWaiMaiVerifyFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "f40378638382cda212f3999d631ac524", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "f40378638382cda212f3999d631ac524");
            return;
        }
        super.onCreate(savedInstanceState);

        mWaiMaiVerifyPresenter = new WaiMaiVerifyPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "a876da862c686c18765b7ea2b97d166f", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "a876da862c686c18765b7ea2b97d166f");
        }
        return inflater.inflate(com.meituan.android.paladin.b.a(R.layout.epassport_fragment_waimai_verify), container, false);
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7bf313219925d76e0361de10508b996c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7bf313219925d76e0361de10508b996c");
            return;
        }
        super.onPause();
        mWaiMaiVerifyPresenter.pause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "749ed14dd64131b0ecb0932a5da9471b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "749ed14dd64131b0ecb0932a5da9471b");
            return;
        }
        super.onDestroy();

        mWaiMaiVerifyPresenter.destroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f76cb6f6bf3c6154ece44bfe2d09e40c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f76cb6f6bf3c6154ece44bfe2d09e40c");
            return;
        }
        super.onHiddenChanged(hidden);

        mWaiMaiVerifyPresenter.setHidden(hidden);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "f81f79fdf67724bc0039b4e50db4187f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "f81f79fdf67724bc0039b4e50db4187f");
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        SimpleActionBar simpleActionBar = (SimpleActionBar) view.findViewById(R.id.action_bar);
        // The action bar's left image closes the hosting activity through close().
        simpleActionBar.setLeftImage(view1 -> {
            if (PatchProxy.isSupport(new Object[]{view1}, this, changeQuickRedirect, false, "1f5ce2c9aaf0ed41bd437a4c408aad73", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{view1}, this, changeQuickRedirect, false, "1f5ce2c9aaf0ed41bd437a4c408aad73");
                return;
            }
            close();
        });

        mTitleTv = view.findViewById(R.id.title);
        // 租户
        mAccountLoginContainer = view.findViewById(R.id.account_login_container);
        mTenantContainer = view.findViewById(R.id.tenant_container);
        mTenantEt = view.findViewById(R.id.tenant);
        mLoginEt = view.findViewById(R.id.username);
        mPasswordEt = view.findViewById(R.id.password);
        mMobileLoginContainer = view.findViewById(R.id.mobile_login_container);
        mInterCodeContainer = view.findViewById(R.id.international_code_container);
        // Opens the country-code list, which exists only if initInterCodePop below created it.
        RxView.clicks(mInterCodeContainer).throttleFirst(1L, TimeUnit.SECONDS).subscribe(v -> {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "abc3f152d992660b4f9999a2a5613945", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "abc3f152d992660b4f9999a2a5613945");
                return;
            }
            showInterCodePop();
        });
        mInterCodeTv = view.findViewById(R.id.international_code_tv);
        mInterCodeArrowIv = view.findViewById(R.id.international_code_arrow);
        mMobileEt = view.findViewById(R.id.phone_number);
        mSmsCodeEt = view.findViewById(R.id.sms_code);
        mCountdownButton = view.findViewById(R.id.countdown_btn);
        // Each accepted tap goes to sendSms, which checks the number before asking the presenter
        // for a code.
        RxView.clicks(mCountdownButton).throttleFirst(1L, TimeUnit.SECONDS).subscribe(v -> {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "4bfd8c1173ccf1831fb2c9b7a39ae432", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "4bfd8c1173ccf1831fb2c9b7a39ae432");
                return;
            }
            sendSms();
        });
        // When the countdown ends, the button becomes tappable again for another SMS request.
        mCountdownButton.setCompletionListener(() -> {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1c1ae87b07430b1920be785d1c4d80c6", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1c1ae87b07430b1920be785d1c4d80c6");
                return;
            }
            // 计时结束
            mCountdownButton.setButtonEnabled();
        });

        // 切换按钮
        mSwitchBtn = (TextView) view.findViewById(R.id.switch_method_btn);
        // Tints the mode switch with the theme's primary colour, so it follows ThemeConfig rather
        // than the layout.
        mSwitchBtn.setTextColor(ContextCompat.getColor(getContext(), ThemeConfig.INSTANCE.getPrimaryColor()));
        RxView.clicks(mSwitchBtn).throttleFirst(1L, TimeUnit.SECONDS).subscribe(v -> {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "d8d4a5ea9d63df6a5010164c83f9d585", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "d8d4a5ea9d63df6a5010164c83f9d585");
                return;
            }
            switchLoginMethod();
        });

        mLoginBtn = (Button) view.findViewById(R.id.login_btn);
        mLoginBtn.setBackgroundResource(ThemeConfig.INSTANCE.getButtonBackgroundRes());
        // Login taps go to performLogin, which applies the agreement, mode and field checks in
        // that order.
        RxView.clicks(mLoginBtn).throttleFirst(1L, TimeUnit.SECONDS).subscribe(v -> {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "dddd73f2c54f7c9f858630af1658bdb8", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "dddd73f2c54f7c9f858630af1658bdb8");
                return;
            }
            performLogin();
        });

        // 协议按钮
        mCheckBox = (CheckBox) view.findViewById(R.id.simple_checkbox);
        mProtocolTv = (TextView) view.findViewById(R.id.simple_hint);

        // Taps anywhere on the protocol row flip the agreement checkbox, so the whole row acts as
        // its toggle.
        RxView.clicks(view.findViewById(R.id.protocol_container)).throttleFirst(1L, TimeUnit.SECONDS).subscribe(v -> {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "3e3b3729e7be241062a9a83fecc5c59e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "3e3b3729e7be241062a9a83fecc5c59e");
                return;
            }
            if (mCheckBox != null) {
                mCheckBox.setChecked(!mCheckBox.isChecked());
            }
        });
        // Anchors the country-code popup to the mobile input row.
        initInterCodePop(view.findViewById(R.id.mobile_container));
    }

    /**
     * Finishes the hosting activity unless ActivityUtils2 reports it invalid, which covers the
     * back action in the action bar.
     */
    private void close() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd215d6b32cde118e4a37f6025651ed6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bd215d6b32cde118e4a37f6025651ed6");
            return;
        }
        if (ActivityUtils2.isActivityInvalid(getActivity())) {
            return;
        }
        getActivity().finish();
    }

    /**
     * 显示国际码Pop
     */
    private void showInterCodePop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f8ac161d974c853debb49b965f6d8715", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f8ac161d974c853debb49b965f6d8715");
            return;
        }
        if (mPopupListWindowManager != null) {
            mPopupListWindowManager.show(true);
        }
    }

    /**
     * Requests an SMS only when PhoneUtils accepts the typed number; otherwise shows the
     * enter-a-valid-phone toast and makes no presenter call. The current mInterCode goes with the
     * number.
     */
    private void sendSms() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cd95b9db6333488cb4941a1ad75cc34f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cd95b9db6333488cb4941a1ad75cc34f");
            return;
        }
        if (checkMobile()) {
            mWaiMaiVerifyPresenter.requestSms(getInterCode(), getMobile());
        } else {
            showToast(ResourceUtils.getString(R.string.epassport_validate_phone_input_effective));
        }
    }

    /**
     * 切换登录方式
     */
    private void switchLoginMethod() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e30f5cb9f02e076eaa8def13b8fe029", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0e30f5cb9f02e076eaa8def13b8fe029");
            return;
        }
        isAccountLogin = !isAccountLogin;
        mAccountLoginContainer.setVisibility(isAccountLogin ? View.VISIBLE : View.GONE);
        mMobileLoginContainer.setVisibility(isAccountLogin ? View.GONE : View.VISIBLE);
        mSwitchBtn.setText(!isAccountLogin ?
                R.string.epassport_waimai_account_login_title :
                R.string.epassport_waimai_mobile_login_title);
        mTitleTv.setText(isAccountLogin ? R.string.epassport_waimai_account_login_title : R.string.epassport_waimai_mobile_login_title);
    }

    /**
     * 调用登录
     */
    public void performLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1e2cf8e1ec4f522bc24975b1e7d07540", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1e2cf8e1ec4f522bc24975b1e7d07540");
            return;
        }
        if (onCheckBox()) {
            if (isAccountLogin) {
                if (onBeforeAccountLogin()) {
                    mWaiMaiVerifyPresenter.loginByAccount(
                            getTenant(),
                            getLogin(),
                            getPassword());
                }
            } else {
                if (onBeforeMobileLogin()) {
                    mWaiMaiVerifyPresenter.loginByMobile(
                            getInterCode(),
                            getMobile(),
                            getSmsCode());
                }
            }
        }
    }


    /**
     * 初始化国际码选择
     */
    private void initInterCodePop(View anchor) {
        if (PatchProxy.isSupport(new Object[]{anchor}, this, changeQuickRedirect, false, "a899475cfd437aff8051e23a88f954b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{anchor}, this, changeQuickRedirect, false, "a899475cfd437aff8051e23a88f954b3");
            return;
        }
        if (ActivityUtils2.isActivityInvalid(getActivity())) {
            return;
        }
        if (mPopupListWindowManager == null) {
            mPopupListWindowManager = new PopupListWindow<Integer>(getActivity());
        }
        mPopupListWindowManager.setListener(new PopupListWindow.PopupListListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onShow() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7d14de1b1ae4a37b0c2dfa92146be224", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7d14de1b1ae4a37b0c2dfa92146be224");
                    return;
                }
                // The list is open, so the arrow points up.
                mInterCodeArrowIv.setImageResource(com.meituan.android.paladin.b.a(R.drawable.epassport_ic_arrow_up));
            }

            @Override
            public void onItemSelected(PopupListAdapter.PopupListItem selected) {
                if (PatchProxy.isSupport(new Object[]{selected}, this, changeQuickRedirect, false, "2d11a16417fa1bb3874b159604dfd43d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{selected}, this, changeQuickRedirect, false, "2d11a16417fa1bb3874b159604dfd43d");
                    return;
                }
                // A missing item or text is ignored, so the label and mInterCode keep their last
                // value.
                if (selected == null || selected.getText() == null) {
                    return;
                }
                // Maps the item's text back to its numeric code. The label is formatted with
                // "+%d", so a code of 86 shows "+86", and the same number becomes mInterCode.
                int code = CountryCodes.getCountryCode(selected.getText());
                mInterCodeTv.setText(String.format(
                        Locale.getDefault(), "+%d", code));
                mInterCode = code;
            }

            @Override
            public void onDismiss() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fa7faa6ea2df5fb42b54222ee8c41733", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fa7faa6ea2df5fb42b54222ee8c41733");
                    return;
                }
                // The list has closed, so the arrow points down again.
                mInterCodeArrowIv.setImageResource(com.meituan.android.paladin.b.a(R.drawable.epassport_ic_arrow_down));
            }
        });
        // Fills the list from CountryCodes.countryList, built by PopupListAdapter.buildItems with
        // the flag true, and rows use the epassport_poplist_item layout.
        mPopupListWindowManager.bind(anchor, PopupListAdapter.buildItems(CountryCodes.countryList, true), com.meituan.android.paladin.b.a(R.layout.epassport_poplist_item));
        // Text and code are synced to the popup's current selection right after bind, replacing
        // the default set in the constructor.
        mInterCodeTv.setText(CountryCodes.getDisplayText(mPopupListWindowManager.getSelectedText()));
        // Makes mInterCode match the label just set, so the number sent later matches what the
        // user sees.
        mInterCode = CountryCodes.getCountryCode(mPopupListWindowManager.getSelectedText());
    }

    /**
     * 校验手机号码可用性
     */
    private boolean checkMobile() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ec8395db472a4643962e5518e9b05758", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ec8395db472a4643962e5518e9b05758");
        }
        return PhoneUtils.isValidPhone(getMobile());
    }

    /**
     * 获取国际码
     */
    private int getInterCode() {
        return mInterCode;
    }

    /**
     * 获取手机号码
     */
    private String getMobile() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cede2f6a60dacc6c06402d0f6c80e8db", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cede2f6a60dacc6c06402d0f6c80e8db");
        }
        return ViewUtils.getTextString((TextView) mMobileEt);
    }

    /**
     * Returns true only for an existing, checked checkbox. A null checkbox counts as not agreed,
     * and false always comes with the read-and-agree toast.
     */
    public boolean onCheckBox() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2b1f4049506884fed7f7f08e2d421ce8", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2b1f4049506884fed7f7f08e2d421ce8");
        }
        if (mCheckBox != null && mCheckBox.isChecked()) {
            return true;
        }
        showToast(ResourceUtils.getString(R.string.epassport_read_and_agree_protocol));
        return false;
    }

    /**
     * Passes when both login and password are non-empty. The tenant is not checked, and a failure
     * shows a single toast asking for account and password.
     */
    public boolean onBeforeAccountLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "955dabb27920fb9cabdeabaafbaa35f8", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "955dabb27920fb9cabdeabaafbaa35f8");
        }
        if (!TextUtils.isEmpty(getLogin())
                && !TextUtils.isEmpty(getPassword())) {
            return true;
        }
        showToast(ResourceUtils.getString(R.string.epassport_input_account_and_password));
        return false;
    }

    /**
     * Tenant text for loginByAccount; nothing validates it before sending.
     */
    private String getTenant() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dadea4e53d33c5fc6e86d9be33b8a8a3", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dadea4e53d33c5fc6e86d9be33b8a8a3");
        }
        return ViewUtils.getTextString((TextView) mTenantEt);
    }

    private String getLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "da916e3c4cfa72af86475b3ed675422c", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "da916e3c4cfa72af86475b3ed675422c");
        }
        return ViewUtils.getTextString((TextView) mLoginEt);
    }

    private String getPassword() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3de067e80451f454a6961503597a6bdd", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3de067e80451f454a6961503597a6bdd");
        }
        return ViewUtils.getTextString((TextView) mPasswordEt);
    }

    /**
     * Passes when the mobile number and SMS code are non-empty. The number's format is not checked
     * here, and a failure shows the phone-and-code toast.
     */
    public boolean onBeforeMobileLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "19df4cf99dca5ead1f34323e994e2ba3", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "19df4cf99dca5ead1f34323e994e2ba3");
        }
        if (!TextUtils.isEmpty(getMobile())
                && !TextUtils.isEmpty(getSmsCode())) {
            return true;
        }
        showToast(ResourceUtils.getString(R.string.epassport_input_phone_and_captcha));
        return false;
    }

    /**
     * Unlike the other getters, this reads the EditText directly and returns an empty string when
     * the field is null, which onBeforeMobileLogin then treats as missing.
     */
    private String getSmsCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "55f399ec3301273675e8a2512485bdd0", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "55f399ec3301273675e8a2512485bdd0");
        }
        return mSmsCodeEt != null ? mSmsCodeEt.getText().toString() : "";
    }

    @Override
    public void onSmsSent(SendSmsResult result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "132eb158bc0ae9538c64ea3167d461cc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "132eb158bc0ae9538c64ea3167d461cc");
            return;
        }
        if (ActivityUtils2.isActivityInvalid(getActivity())) {
            return;
        }
        showToast(ResourceUtils.getString(R.string.epassport_sms_send_success));
        if (mCountdownButton != null) {
            mCountdownButton.startCountdown();
        }
        CallbackManager.getInstance().getCallback().handleSmsSendSuccess(getActivity(), result);
    }

    @Override
    public void onSmsFailed(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "4048711058157f3dc4f6cbfbe35ab606", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "4048711058157f3dc4f6cbfbe35ab606");
            return;
        }
        if (ActivityUtils2.isActivityInvalid(getActivity())) {
            return;
        }
        EpassportException exception = ErrorConverter.getInstance().convert(throwable);
        if (!CallbackManager.getInstance().getCallback().handleSmsSendFailure(getActivity(), exception)) {
            if (exception != null && exception.isShow()) {
                showToast(exception.getShowMessage());
            }
        }
    }

    @Override
    public void onUserVerified(User user) {
        if (PatchProxy.isSupport(new Object[]{user}, this, changeQuickRedirect, false, "b65bdb8cf6e490eb02a59bcdb0d2cdc5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{user}, this, changeQuickRedirect, false, "b65bdb8cf6e490eb02a59bcdb0d2cdc5");
            return;
        }
        if (ActivityUtils2.isActivityInvalid(getActivity())) {
            return;
        }
        if (!CallbackManager.getInstance().getCallback().handleVerifySuccess(getActivity(), user)) {
            showToast(ResourceUtils.getString(R.string.epassport_validate_success));
            getActivity().finish();
        }
    }

    @Override
    public void onVerifyFailed(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "b42986af5cd69dd65ee4defaf8ccf053", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "b42986af5cd69dd65ee4defaf8ccf053");
            return;
        }
        if (ActivityUtils2.isActivityInvalid(getActivity())) {
            return;
        }
        EpassportException exception = ErrorConverter.getInstance().convert(throwable);
        if (!CallbackManager.getInstance().getCallback().handleVerifyFailure(getActivity(), exception)) {
            if (exception != null && exception.isShow()) {
                showToast(exception.getShowMessage());
            }
        }
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "64f7592542f3e3a4b025b10fd2f1a3a7", 4611686018427387904L)) {
            return (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "64f7592542f3e3a4b025b10fd2f1a3a7");
        }
        return getActivity();
    }

    @Override
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f2e7b101c221f19312d10cd7d320afc3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f2e7b101c221f19312d10cd7d320afc3");
            return;
        }
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cc4950e0c896b7a3f6523ba8e38bfeb9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cc4950e0c896b7a3f6523ba8e38bfeb9");
            return;
        }
        showProgress(false);
    }
}
