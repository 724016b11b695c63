/*
 * Builds and drives an account login screen with a username field, a password field and an
 * optional tenant field. When the view is created, the presenter, the history popup and the
 * view-state flags are set up first, then the views are bound, then RxBinding streams are
 * attached, and last the saved username and password are filled in. The text streams are combined
 * into an AccountLoginInfo and into an enabled flag for the login button. A button click takes the
 * latest info and hands it to a supplied listener or to the presenter. The presenter reports back
 * through the LoginView methods here, such as saving the account, showing progress and opening SMS
 * verification. ViewStateHolder keeps the flags that decide which rows are shown and whether
 * passwords are saved and restored.
 */
package com.meituan.epassport.modules.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.base.ApiProvider;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.core.view.business.PassportCheckBox;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.AccountLoginViewState;
import com.meituan.epassport.modules.login.model.AccountSavingInfo;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.modules.login.presenter.LoginPresenterImpl;
import com.meituan.epassport.modules.login.contract.LoginPresenter;
import com.meituan.epassport.modules.login.contract.LoginView;
import com.meituan.epassport.network.errorhanding.ErrorEnvelope;
import com.meituan.epassport.plugins.callbacks.CallbackManager;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.epassport.track.EventTracker;
import com.meituan.epassport.utils.ClearButtonBinder;
import com.meituan.epassport.utils.KeyboardUtils;
import com.meituan.epassport.utils.UserStorage;
import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter;
import com.meituan.epassport.widgets.popupListWindow.PopupListWindow;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.FuncN;

@Deprecated
public class AccountLoginFragment extends BaseLoginFragment implements LoginView {

    /**
     * Number of text inputs when the tenant field takes part. The combine function uses it to tell
     * the tenant, username and password layout from the two-input one.
     */
    private static final int TEXT_INPUT_NUMBER = 3;
    private Button mAccountLoginBtn;
    private ToggleButton mTBPwdEye;
    private TextView mTvPasswordLeft;
    private TextView mTvUsernameLeft;
    private AutoCompleteTextView mTvUsername;
    private ImageView mIvClearUsername;
    private ImageView mIvLoginHistoryArrow;
    private AutoCompleteTextView mTvTenant;
    private TextView mTvTenantLeft;
    private ImageView mIvClearPassword;
    private AutoCompleteTextView mTvPassword;
    private ImageView mIvClearTenant;
    private PassportCheckBox mBizCheckBox;
    private TextView mKeepPwdHint;
    private LoginPresenter mPresenter;
    private ViewGroup mVGTenant;
    private ViewGroup mVGUsername;
    private ViewGroup mVGPassword;
    private ViewGroup mVGKeepPwd;
    private PopupListWindow mPopupListWindowManager;
    private TextView mAccountLoginWarningTv;
    private TextView mWaimaiSignUpTv;
    private ImageView mWaimaiSignUpIcon;
    private List<String> mAccountHistoryList;
    private String mLoginBtnTxt;
    /**
     * Created at field initialisation, so its constructor reads the ThemeConfig defaults before
     * any hook or onCreate runs. Hooks called later can overwrite those flags.
     */
    private ViewStateHolder mViewStateHolder = new ViewStateHolder();
    /**
     * Default 0. A value of 1 makes initViewState turn off password keeping and the tenant input.
     * Any non-zero value hides the history arrow and the Waimai sign-up hint, and keeps the host
     * activity open after the six-argument startSmsVerifyActivity.
     */
    private int mBehavior = 0;

    static {
        PaladinResolver.register("8f1bf26e49af62ec2755aecc83457605");
    }


    /**
     * Stores only the button text. onCreate then finds no "Behavior" key and sets mBehavior to 0.
     */
    public static AccountLoginFragment newInstance(String loginBtnTxt) {
        AccountLoginFragment fragment = new AccountLoginFragment();
        Bundle args = new Bundle();
        args.putString("loginBtnTxt", loginBtnTxt);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The text and the behavior go into the arguments bundle. The click listener is set only on
     * this instance and is not part of the arguments.
     */
    public static AccountLoginFragment newInstance(String loginBtnTxt, EPassportSDK.LoginBtnClickListener loginBtnClickListener, int behavior) {
        AccountLoginFragment fragment = new AccountLoginFragment();
        Bundle args = new Bundle();
        args.putString("loginBtnTxt", loginBtnTxt);
        args.putInt("Behavior", behavior);
        fragment.setArguments(args);
        fragment.mLoginBtnClickListener = loginBtnClickListener;
        return fragment;
    }

    /**
     * With behavior 1, a view state with password keeping and tenant input switched off is pushed
     * through the hook. Any other behavior leaves the holder's ThemeConfig values as they are.
     */
    private static void initViewState(int behavior, AccountLoginFragment fragment) {
        if (behavior == 1) {
            AccountLoginViewState viewState = new AccountLoginViewState.Builder()
                    .keepTenantInput(false).keepPassword(false)
                    .keepTenantInput(false)
                    .build();
            fragment.onCreateViewStateHook(viewState);
        }

    }

    @Override
    @SuppressWarnings("all")
    public void savePwdInfo(AccountLoginInfo accountLoginInfo) {
        // Delegates to the holder, which writes to storage only when password keeping is on.
        mViewStateHolder.saveLoginInfo(accountLoginInfo);
    }


    @Override
    public int getBehaviorMark() {
        return mBehavior;
    }

    /**
     * onCreate overwrites mBehavior from the arguments whenever they exist. A mark set before
     * onCreate on a fragment made with newInstance(String) is therefore reset to 0.
     */
    public void setBehaviorMark(int mark) {
        mBehavior = mark;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mLoginBtnTxt = getArguments().getString("loginBtnTxt");
            mBehavior = getArguments().getInt("Behavior", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // A non-zero id selects a caller-supplied layout. initView and the holder look up fixed
        // view ids, so that layout must contain the same ids.
        int loginLayoutId = EPassportSDK.getInstance().getAccountLoginLayoutId();

        // 使用用户自定义Layout
        if (loginLayoutId != 0) {
            return inflater.inflate(loginLayoutId, container, false);
        } else { // 使用默认的Layout
            return inflater.inflate(PaladinResolver.resolve(R.layout.epassport_account_login), container, false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // createPresenter keeps a presenter that onCreatePresenterHook set earlier and only builds
        // one when none exists.
        mPresenter = createPresenter();
        initPopupListWindowManager();
        // Order matters here. The flags must be final before initView reads them. initView must
        // run before initEvent, because initEvent uses the bound views, the history list and the
        // containers found by applyVisibility. Filling the username and password afterwards lets
        // the streams pick them up. The eye state is checked last so that it sees any restored
        // password.
        initViewState(mBehavior, this);
        initView(view);
        initEvent();
        initEditTextEvent();
        initUserPasswordData();
        initEyeCheckState();
    }

    @SuppressWarnings("all")
    public AccountLoginFragment onCreateViewStateHook(AccountLoginViewState viewState) {
        if (viewState == null) {
            return this;
        }
        mViewStateHolder.setKeepPassword(viewState.isKeepPassword());
        mViewStateHolder.setKeepTenantInput(viewState.isKeepTenantInput());
        mViewStateHolder.setKeepWarnHint(viewState.isKeepWarnHint());
        mViewStateHolder.setKeepWaimaiHint(viewState.isKeepWaimaiHint());

        return this;
    }

    @SuppressWarnings("all")
    public AccountLoginFragment onCreatePresenterHook(LoginPresenter presenter) {
        this.mPresenter = presenter;
        return this;
    }


    /**
     * Lazily builds the default presenter with this fragment as its view and the shared API, and
     * returns the same instance afterwards.
     */
    public LoginPresenter createPresenter() {
        if (mPresenter == null) {
            mPresenter = new LoginPresenterImpl(this, ApiProvider.getApi());
        }
        return mPresenter;
    }


    private void initEvent() {
        // textChanges emits the current text as soon as it is subscribed, then every change after
        // that. The combined streams below therefore have a value right away.
        Observable<CharSequence> usernameListener = RxTextView.textChanges(mTvUsername);
        Observable<CharSequence> usernamePass = RxTextView.textChanges(mTvPassword);
        Observable<Boolean> usernameFocusChangeListener = RxView.focusChanges(mTvUsername);
        Observable<Boolean> passwordFocusChangeListener = RxView.focusChanges(mTvPassword);

        // Each clear icon's visibility follows both the text and the focus of its own field.
        // Tapping the icon empties that field.
        ClearButtonBinder.bindVisibility(mIvClearUsername, usernameListener, usernameFocusChangeListener);
        ClearButtonBinder.bindVisibility(mIvClearPassword, usernamePass, passwordFocusChangeListener);

        ClearButtonBinder.bindClear(mIvClearUsername, mTvUsername);
        ClearButtonBinder.bindClear(mIvClearPassword, mTvPassword);
        mTvPassword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter on key down clicks the login button. Returning false leaves the key event
                // unconsumed.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction()
                    == KeyEvent.ACTION_DOWN) {
                    mAccountLoginBtn.performClick();
                }
                return false;
            }
        });

        Observable<CharSequence> tenantListener;

        // Tenant streams exist only when the tenant input is kept. Otherwise tenantListener stays
        // null and the tenant text takes no part in login.
        if (mViewStateHolder.getKeepTenantInput()) {
            tenantListener = RxTextView.textChanges(mTvTenant);
            Observable<Boolean> tenantFocusChangeListener = RxView.focusChanges(mTvTenant);
            ClearButtonBinder.bindClear(mIvClearTenant, mTvTenant);
            ClearButtonBinder.bindVisibility(mIvClearTenant, tenantListener, tenantFocusChangeListener);
        } else {
            tenantListener = null;
        }

        // The popup is set up only when history was non-empty at view creation. Each tap reloads
        // the history from storage, so entries saved since then appear too.
        if (mAccountHistoryList != null && mAccountHistoryList.size() > 0) {
            mPopupListWindowManager.init(mVGUsername, PopupListAdapter.createItems(mAccountHistoryList, false));
            RxView.clicks(mIvLoginHistoryArrow).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    mPopupListWindowManager.setItems(PopupListAdapter
                            .createItems(UserStorage.getAccountHistory(getActivity()), false));
                    mPopupListWindowManager.show();
                }
            });
        }

        // The order of this list is fixed: the tenant, if present, comes first, then the username,
        // then the password. The combine function below relies on these positions.
        List<Observable<CharSequence>> tupleInputData = new ArrayList<Observable<CharSequence>>();
        if (tenantListener != null) {
            tupleInputData.add(tenantListener);
        }
        tupleInputData.add(usernameListener);
        tupleInputData.add(usernamePass);
        // combineLatest emits once every source has emitted. With the tenant shown, args has 3
        // entries and the tenant text becomes partKey. With 2 entries in ERP mode, partKey comes
        // from storage. Otherwise partType is 0 and partKey is "0".
        Observable<AccountLoginInfo> combineObservable = Observable.combineLatest(tupleInputData,
            new FuncN<AccountLoginInfo>() {
                @Override
                public AccountLoginInfo call(Object... args) {
                    AccountLoginInfo accountLoginInfo = new AccountLoginInfo();
                    if (args.length == TEXT_INPUT_NUMBER) {
                        accountLoginInfo.setPartKey(args[0].toString());
                        accountLoginInfo.setLogin(args[1].toString());
                        accountLoginInfo.setPassword(args[2].toString());
                        accountLoginInfo.setPartType(AccountGlobal.INSTANCE.getAccountParams().getPartType());
                    } else if(AccountGlobal.INSTANCE.isERP()){
                        accountLoginInfo.setPartKey(UserStorage.getPartKey(EPassportSDK.getInstance().getContext()));
                        accountLoginInfo.setLogin(args[0].toString());
                        accountLoginInfo.setPassword(args[1].toString());
                        accountLoginInfo.setPartType(AccountGlobal.INSTANCE.getAccountParams().getPartType());
                    } else{
                        accountLoginInfo.setLogin(args[0].toString());
                        accountLoginInfo.setPassword(args[1].toString());
                        accountLoginInfo.setPartType(0);
                        accountLoginInfo.setPartKey("0");
                    }
                    return accountLoginInfo;
                }
            });

        // ToggleButton flips its checked state before click listeners run, so the mapped value is
        // the new state. Checked shows the password in plain text.
        RxView.clicks(mTBPwdEye).map(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                return mTBPwdEye.isChecked();
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean isCheck) {

                CallbackManager.getInstance().getAccountLoginCallback().onPasswordEyeClick(getActivity());

                if (isCheck) {
                    mTvPassword.setInputType(
                            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    mTvPassword.setInputType(
                            InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                // Puts the cursor at the end of the text after the input type changes. An empty
                // password is skipped.
                Editable editable = mTvPassword.getText();
                if (!TextUtils.isEmpty(editable)) {
                    Selection.setSelection(editable, editable.length());
                }
            }
        });

        // Builds one non-empty flag per input, in the same order as the info list.
        List<Observable<Boolean>> tupleObservableInput = new ArrayList<Observable<Boolean>>();
        if (mViewStateHolder.getKeepTenantInput()) {
            tupleObservableInput.add(tenantListener.map(new Func1<CharSequence, Boolean>() {
                @Override
                public Boolean call(CharSequence s) {
                    return !TextUtils.isEmpty(s);
                }
            }));
        }
        tupleObservableInput.add(usernameListener.map(new Func1<CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence s) {
                return !TextUtils.isEmpty(s);
            }
        }));
        tupleObservableInput.add(usernamePass.map(new Func1<CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence s) {
                return !TextUtils.isEmpty(s);
            }
        }));
        // The button is enabled only when every flag is true. For example, username "a" and an
        // empty password give false, so the button is disabled.
        Observable.combineLatest(tupleObservableInput, new FuncN<Boolean>() {
            @Override
            public Boolean call(Object... args) {
                for (Object o : args) {
                    boolean isVisible = (Boolean) o;
                    if (!isVisible) {
                        return false;
                    }
                }
                return true;
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean isVisible) {
                mAccountLoginBtn.setEnabled(isVisible);
            }
        });

        // withLatestFrom pairs each click with the most recent combined info. Clicks that arrive
        // before that stream has emitted are dropped. The filter repeats the emptiness check,
        // because performClick from the Enter key fires even when the button is disabled.
        RxView.clicks(mAccountLoginBtn)
            .share()
            .withLatestFrom(combineObservable, new Func2<Void, AccountLoginInfo, AccountLoginInfo>() {
                @Override
                public AccountLoginInfo call(Void aVoid, AccountLoginInfo AccountLoginInfo) {
                    return AccountLoginInfo;
                }
            })
            .filter(new Func1<AccountLoginInfo, Boolean>() {
                @Override
                public Boolean call(AccountLoginInfo accountLoginInfo) {
                    if (mViewStateHolder.getKeepTenantInput()) {
                        return !(TextUtils.isEmpty(accountLoginInfo.getPartKey())
                                || TextUtils.isEmpty(accountLoginInfo.getLogin())
                                || TextUtils.isEmpty(accountLoginInfo.getPassword()));
                    } else {
                        return !(TextUtils.isEmpty(accountLoginInfo.getLogin())
                                || TextUtils.isEmpty(accountLoginInfo.getPassword()));
                    }

                }
            })
            .subscribe(new Action1<AccountLoginInfo>() {
                @Override
                public void call(AccountLoginInfo loginInfo) {
                    // The remember flag is 1 when the keep-password checkbox is checked and 0
                    // otherwise, including when there is no checkbox. A supplied click listener
                    // replaces the presenter's login completely.
                    KeyboardUtils.hideKeyboard(getActivity(), mTvPassword);

                    loginInfo.setRememberPwd(isChecked() ? 1 : 0);
                    EventTracker.onClick("40629608" , "c_zh5uep1k" ,  "b_6ciybp5j");
                    if (mLoginBtnClickListener != null) {
                        mLoginBtnClickListener.onAccountLoginClick(loginInfo);
                    } else {
                        mPresenter.login(loginInfo);
                    }
                }
            });

        RxView.clicks(mAccountLoginWarningTv).subscribe(
            new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    forgetAccOrPwd();
                }
            });

        // Tapping anywhere on the keep-password row toggles its checkbox. This is wired only when
        // the theme keeps passwords and the row exists in the layout.
        if (ThemeConfig.isKeepPassword() && mVGKeepPwd != null) {
            RxView.clicks(mVGKeepPwd)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        mBizCheckBox.toggle();
                    }
                });
        }

        initEditEvent();
        // Called after all button bindings are in place, so the callback receives a fully wired
        // button.
        CallbackManager.getInstance().getAccountLoginCallback().onLoginButtonCreated(mAccountLoginBtn);

    }

    @Override
    public void onPause() {
        super.onPause();
        // The presenter is asked to unsubscribe on every pause.
        mPresenter.unsubscribe();
    }

    private void initPopupListWindowManager() {
        // The arrow icon points up while the popup is showing and down after it closes. Picking an
        // item fills the username, puts the cursor at its end and restores any saved password for
        // that login.
        mPopupListWindowManager = new PopupListWindow<>(getActivity());
        mPopupListWindowManager.setListener(new PopupListWindow.PopupListListener() {
            @Override
            public void onShow() {
                mIvLoginHistoryArrow.setImageResource(PaladinResolver.resolve(R.drawable.epassport_ic_arrow_up));
            }

            @SuppressWarnings("all")
            @Override
            public void onItemSelected(PopupListAdapter.PopupListItem item) {
                mTvUsername.setText(item.getText());
                mTvUsername.setSelection(item.getText().length());
                if (!TextUtils.isEmpty(item.getText())) {
                    mViewStateHolder.restorePassword(item.getText());
                }
            }

            @Override
            public void onDismiss() {
                mIvLoginHistoryArrow.setImageResource(PaladinResolver.resolve(R.drawable.epassport_ic_arrow_down));
            }
        });
    }

    private void initView(View view) {
        // Hides the header divider together with the tenant row whenever the tenant input is not
        // kept.
        int visibility = mViewStateHolder.keepTenantInput
                ? View.VISIBLE : View.GONE;
        view.findViewById(R.id.biz_account_header_driver).setVisibility(visibility);

        mVGUsername = (ViewGroup) view.findViewById(R.id.biz_container_username);
        mVGPassword = (ViewGroup) view.findViewById(R.id.biz_container_pwd);

        mIvLoginHistoryArrow = (ImageView) view.findViewById(R.id.biz_iv_login_history_arrow);
        mAccountHistoryList = UserStorage.getAccountHistory(getActivity());
        // The arrow shows for behavior 0 with a non-null history list, even an empty one. Its
        // click is only wired in initEvent when the list has entries.
        if (mAccountHistoryList != null && mBehavior == 0) {
            mIvLoginHistoryArrow.setVisibility(View.VISIBLE);
        } else {
            mIvLoginHistoryArrow.setVisibility(View.GONE);
        }

        mTvTenantLeft = (TextView) view.findViewById(R.id.biz_tv_tenant_left);
        mTvUsernameLeft = (TextView) view.findViewById(R.id.biz_tv_username_left);
        mTvPasswordLeft = (TextView) view.findViewById(R.id.biz_tv_password_left);

        mTvTenant = (AutoCompleteTextView) view.findViewById(R.id.biz_tv_tenant);
        // A stored tenant is prefilled even when the tenant row ends up hidden.
        String tenant = UserStorage.getTenant(getContext());
        if (!TextUtils.isEmpty(tenant)) {
            mTvTenant.setText(tenant);
        }
        mTvUsername = (AutoCompleteTextView) view.findViewById(R.id.biz_tv_username);
        mTvPassword = (AutoCompleteTextView) view.findViewById(R.id.biz_tv_password);

        mIvClearTenant = (ImageView) view.findViewById(R.id.biz_iv_clear_tenant);
        mIvClearUsername = (ImageView) view.findViewById(R.id.biz_iv_clear_username);
        mIvClearPassword = (ImageView) view.findViewById(R.id.biz_iv_clear_password);

        mTvTenant.setContentDescription(getString(R.string.epassport_tenant_content_description));
        mTvUsername.setContentDescription(getString(R.string.epassport_user_content_description));
        mTvPassword.setContentDescription(getString(R.string.epassport_password_content_description));

        mTBPwdEye = (ToggleButton) view.findViewById(R.id.biz_tb_password_eye);
        mAccountLoginBtn = (Button) view.findViewById(R.id.biz_login_btn_account);

        // A null text falls back to the default label, but an empty string passed in is used as
        // given.
        String loginBtnTxt = mLoginBtnTxt != null ? mLoginBtnTxt : getString(R.string.epassport_account_login);
        mAccountLoginBtn.setText(loginBtnTxt);
        mAccountLoginBtn.setBackgroundResource(ThemeConfig.getLoginButtonBackground());

        mAccountLoginWarningTv = (TextView) view.findViewById(R.id.biz_account_login_warning_tv);

        mWaimaiSignUpTv = (TextView) view.findViewById(R.id.biz_waimai_sign_up_tv);
        mWaimaiSignUpIcon = (ImageView) view.findViewById(R.id.biz_waimai_icon);
        mWaimaiSignUpTv.setTextColor(ContextCompat.getColor(getContext(), ThemeConfig.getLinkTextColor()));
        // Must run before applyVisibility. The bottom hint only sets the Waimai views and the
        // warning's layout, while applyVisibility decides whether the warning is shown.
        initBottomWarning(mAccountLoginWarningTv);
        mAccountLoginWarningTv.setTextColor(ContextCompat.getColor(getContext(), ThemeConfig.getLinkTextColor()));

        // Also binds the tenant row, the keep-password row and the checkbox, which initEvent and
        // isChecked use later.
        mViewStateHolder.applyVisibility(view);

        // The callback receives all three fields, including the tenant field even when it is
        // hidden.
        initEditCreatedHook(mTvTenant, mTvUsername, mTvPassword);
    }

    private void initBottomWarning(TextView warningTv) {
        // The Waimai sign-up link appears only when the holder flag is on and behavior is 0. The
        // warning text is then moved to the parent's right edge with a 16dp margin, leaving room
        // for the link.
        if (mViewStateHolder.getKeepWaimaiHint() && mBehavior == 0) {

            mWaimaiSignUpTv.setVisibility(View.VISIBLE);
            mWaimaiSignUpIcon.setVisibility(View.VISIBLE);
            mWaimaiSignUpTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CallbackManager.getInstance().getAccountLoginCallback().onWaimaiSignUpClick(getActivity());
                }
            });
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(warningTv.getLayoutParams());
            params.rightMargin = dip2Px(16);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            warningTv.setLayoutParams(params);
        } else {
            mWaimaiSignUpTv.setVisibility(View.GONE);
            mWaimaiSignUpIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 16dp at density
     * 2.625 gives 42.0 + 0.5 = 42.5, which truncates to 42.
     */
    private int dip2Px(float dip) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    private void initUserPasswordData() {
        // The first history entry is used as the username. Its saved password is restored only
        // when password keeping is on.
        if (mAccountHistoryList != null && !mAccountHistoryList.isEmpty()) {
            String firstAccount = mAccountHistoryList.get(0);
            mTvUsername.setText(firstAccount);
            if (mViewStateHolder.getKeepPassword()) {
                mViewStateHolder.restorePassword(firstAccount);
            }
        }
    }

    private void initEyeCheckState() {
        // Plain-text display is applied only to an empty field, so a restored saved password stays
        // masked.
        if (CallbackManager.getInstance().getAccountLoginCallback().showPasswordByDefault()) {
            if (TextUtils.isEmpty(mTvPassword.getText().toString())) {
                mTBPwdEye.setChecked(true);
                mTvPassword.setInputType(
                        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            }
        }
    }

    /**
     * Each field forwards clicks to the login callback together with the clicked EditText.
     */
    private void initEditTextEvent() {
        mTvTenant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallbackManager.getInstance().getAccountLoginCallback().onEditTextClick(getActivity(), (EditText) v);
            }
        });

        mTvUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallbackManager.getInstance().getAccountLoginCallback().onEditTextClick(getActivity(), (EditText) v);
            }
        });

        mTvPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallbackManager.getInstance().getAccountLoginCallback().onEditTextClick(getActivity(), (EditText) v);
            }
        });
    }

    private void initEditCreatedHook(EditText... editTexts) {
        CallbackManager.getInstance().getAccountLoginCallback().onEditTextsCreated(getActivity(), editTexts);

    }

    /**
     * Sets the same forwarding again. setOnClickListener replaces the earlier listener, so each
     * field still has exactly one.
     */
    private void initEditEvent() {
        mTvTenant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallbackManager.getInstance().getAccountLoginCallback().onEditTextClick(getActivity(), (EditText) v);
            }
        });
        mTvUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallbackManager.getInstance().getAccountLoginCallback().onEditTextClick(getActivity(), (EditText) v);
            }
        });
        mTvPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallbackManager.getInstance().getAccountLoginCallback().onEditTextClick(getActivity(), (EditText) v);
            }
        });
    }

    /**
     * Returns false when the layout has no checkbox, which makes the remember flag 0.
     */
    public boolean isChecked() {
        if (mBizCheckBox != null) {
            return mBizCheckBox.isChecked();
        }
        return false;
    }

    /** A weak password goes to the change-password screen with this fragment's mark. */
    @Override
    public void redirectToChangePwd() {
        redirectToChangePwd(mBehavior);
    }

    @Override
    public void saveAccountInfo(User user) {
        // getLogin is called on the user, so the presenter must pass a non-null user.
        UserStorage.saveUser(getContext(), user);
        UserStorage.saveLastLogin(getContext(), user.getLogin());
    }

    /**
     * This four-argument form always finishes the host activity and passes no behavior or part
     * type.
     */
    public void startSmsVerifyActivity(String userName, String password, String mobile, String partKey) {
        Intent intent = new Intent(getContext(), SmsVerifyActivity.class);
        intent.putExtra("login", userName);
        intent.putExtra("password", password);
        intent.putExtra("maskmobile", mobile);
        intent.putExtra("partKey", partKey);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void startSmsVerifyActivity(String login, String password, String mobile, String partKey, String mSource, String partType) {
        Intent intent = new Intent(getContext(), SmsVerifyActivity.class);
        intent.putExtra("login", login);
        intent.putExtra("password", password);
        intent.putExtra("maskmobile", mobile);
        intent.putExtra("partKey", partKey);
        intent.putExtra("partType", partType);
        intent.putExtra("mBgSource", mSource);
        intent.putExtra("behavior", mBehavior);
        startActivity(intent);
        if (mBehavior == 0) {
            getActivity().finish();
        }
    }


    @Override
    public void uploadErrorEnvelope(ErrorEnvelope errorEnvelope) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return getActivity();
    }

    @Override
    public void showLoading() {
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        showProgress(false);
    }

    /**
     * An inner class rather than a static one, so it reads and writes the fragment's view fields.
     * Its flags start from ThemeConfig and can be changed by onCreateViewStateHook.
     */
    public final class ViewStateHolder {

        private boolean keepPassword;
        private boolean keepTenantInput;
        private boolean keepWarnHint;
        private boolean keepWaimaiHint;

        private ViewStateHolder() {
            keepPassword = ThemeConfig.isKeepPassword();
            keepTenantInput = ThemeConfig.isKeepTenantInput();
            keepWarnHint = ThemeConfig.isKeepWarnHint();
            keepWaimaiHint = ThemeConfig.isKeepWaimaiHint();
        }


        public boolean getKeepWaimaiHint() {
            return keepWaimaiHint;
        }

        public void setKeepWaimaiHint(boolean keepWaimaiHint) {
            this.keepWaimaiHint = keepWaimaiHint;
        }

        public void setKeepWarnHint(boolean keepWarnHint) {
            this.keepWarnHint = keepWarnHint;
        }

        public boolean getKeepPassword() {
            return keepPassword;
        }

        public void setKeepPassword(boolean keepPassword) {
            this.keepPassword = keepPassword;
        }

        public boolean getKeepTenantInput() {
            return keepTenantInput;
        }

        public void setKeepTenantInput(boolean keepTenantInput) {
            this.keepTenantInput = keepTenantInput;
        }

        @SuppressWarnings("all")
        public void applyVisibility(View view) {
            findViews(view);

            int visibility = keepPassword ? View.VISIBLE : View.GONE;
            mVGKeepPwd.setVisibility(visibility);
            visibility = keepTenantInput ? View.VISIBLE : View.GONE;
            mVGTenant.setVisibility(visibility);
            visibility = keepWarnHint ? View.VISIBLE : View.GONE;
            mAccountLoginWarningTv.setVisibility(visibility);
        }

        private void findViews(View view) {
            mVGTenant = (ViewGroup) view.findViewById(R.id.biz_container_tenant);
            mVGKeepPwd = (ViewGroup) view.findViewById(R.id.biz_container_keep_pwd);
            mBizCheckBox = (PassportCheckBox) view.findViewById(R.id.biz_checkbox);
            // The keep-password hint is looked up and tinted only when password keeping is on.
            if (keepPassword) {
                mKeepPwdHint = (TextView) view.findViewById(R.id.biz_tv_keep_pwd_hint);
                mKeepPwdHint.setTextColor(ContextCompat.getColor(getContext(), ThemeConfig.getHintTextColor()));
            }
        }

        /**
         * Does nothing when password keeping is off. Otherwise the password is filled only when
         * saved info exists with a non-zero remember flag and a non-empty password, and is cleared
         * in every other case. For example, a remember flag of 0 gives "" and an unchecked box.
         */
        private void restorePassword(String login) {
            if (!keepPassword) {
                return;
            }
            AccountSavingInfo savingInfo = UserStorage.getAccountSavingInfo(getContext(), login);
            String password = "";
            if (savingInfo != null && savingInfo.getRememberPwd() != 0) {
                password = TextUtils.isEmpty(savingInfo.getPassword()) ? "" : savingInfo.getPassword();
            }
            mTvPassword.setText(password);
            mBizCheckBox.setChecked(!TextUtils.isEmpty(password));
        }

        /**
         * Writes to storage only when password keeping is on, so turning it off through the hook
         * also stops saving.
         */
        public void saveLoginInfo(AccountLoginInfo AccountLoginInfo) {
            if (keepPassword) {
                UserStorage.saveLoginInfo(getContext(), AccountLoginInfo);
            }
        }
    }
}
