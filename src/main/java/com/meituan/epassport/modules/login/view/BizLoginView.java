/*
 * Builds a login screen with an account-and-password page, a mobile-and-SMS-code page, or both in
 * a swipeable pager, as chosen by the theme's login type. Each page's fields are turned into
 * RxBinding text streams. These streams enable or disable the buttons and are combined into
 * parameter objects, which a button click hands to the presenter. The presenter reports back
 * through the LoginContract.View methods here, which update the send-code button or forward the
 * outcome to the global login callback and then reset the global state. The hosting context must
 * be a FragmentActivity, and activity results for the weak-password flow must be passed into
 * onActivityResult.
 */
package com.meituan.epassport.modules.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseFrameLayout;
import com.meituan.epassport.base.SchedulerProvider;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.BizConstants;
import com.meituan.epassport.injector.InjectManager;
import com.meituan.epassport.modules.login.LoginContract;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.RetrieveInfo;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.modules.login.presenter.LoginPresenter;
import com.meituan.epassport.modules.reset.password.ChangePwdActivity;
import com.meituan.epassport.network.errorhanding.BizExceptionHandler;
import com.meituan.epassport.theme.BizThemeManager;
import com.meituan.epassport.theme.EPassportTheme;
import com.meituan.epassport.utils.AccountUtils;
import com.meituan.epassport.utils.BizPersistUtil;
import com.meituan.epassport.utils.KeyboardStatusDetector;
import com.meituan.epassport.utils.ObservableUtil;
import com.meituan.epassport.utils.RegularUtils;
import com.meituan.epassport.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.FuncN;

/**
 * FrameLayout that owns the whole login UI and acts as the presenter's view; every field below is
 * filled by initFrame, initAccountArea or initMobileArea during construction.
 */
@Deprecated
public class BizLoginView extends BaseFrameLayout implements LoginContract.View {
    /**
     * Request code shared by redirectToChangePwd, which starts the change-password screen, and
     * onActivityResult, which matches its result.
     */
    private static final int REQUEST_WEAK_PASSWORD = 1000;
    /**
     * Created and injected in the constructor before any click stream is wired, because those
     * streams call it directly.
     */
    private LoginContract.Presenter mPresenter;

    public TextView mMobileLoginWarningTv;
    /**
     * Holds one page for ACCOUNT or MOBILE and two pages for the combined login types, in the
     * order built by initView.
     */
    public ViewPager mViewPager;
    private CustomLoginPagerAdapter mLoginPagerAdapter;
    public Button mMobileLoginBtn;
    public Button mBtnSentMsgCode;

    public ViewGroup mVGLogo;
    public ImageView mIvAppLogo;

    public ViewGroup mVGPhone;
    public ViewGroup mVGMsgCode;
    public ViewGroup mVGCountry;
    public TabLayout mTabLayout;

    public TextView mTvPhoneLeft;
    public TextView mTvCountryLeft;
    public TextView mTvCountryCode;
    public TextView mTvMsgCodeLeft;
    public AutoCompleteTextView mTvPhone;
    public AutoCompleteTextView mTvMsgCode;

    public ImageView mIvClearMsgCode;
    public ImageView mIvClearPhone;

    private ViewGroup mVGMain;

    private ImageView mIvCountryArrow;

    private ImageView mIvLoginHistoryArrow;

    private TextView mAccLoginWarningTv;
    private Button mAccountLoginBtn;

    public ViewGroup mVGTenant;
    public ViewGroup mVGUsername;
    public ViewGroup mVGPassword;

    public TextView mTvTenantLeft;
    public ImageView mIvClearTenant;
    public ToggleButton mTBPwdEye;
    public TextView mTvUsernameLeft;
    public TextView mTvPasswordLeft;
    public AutoCompleteTextView mTvTenant;
    public AutoCompleteTextView mTvUsername;
    public AutoCompleteTextView mTvPassword;

    public ImageView mIvClearUsername;
    public ImageView mIvClearPassword;

    /**
     * Country-code popup and its adapter exist only when the theme shows a region code; otherwise
     * they stay null, and showCountryListPopupWindow checks for that.
     */
    private PopupListAdapter mCountryListAdapter;
    private ListPopupWindow mCountryListPopup;

    private EPassportTheme mTheme;
    /**
     * History popup and adapter are created only when the saved account history is non-empty;
     * otherwise they stay null.
     */
    private PopupListAdapter mHistoryListAdapter;
    private ListPopupWindow mHistoryListPopup;

    /**
     * Loaded once from storage in configAccountAreaWithAttrs; null hides the history arrow.
     */
    private List<String> mAccountHistoryList;

    /**
     * Attaches one listener to both warning texts; the null checks matter because only the pages
     * inflated for the current login type have their warning views assigned.
     */
    public void setForgetAccountListener(OnClickListener listener) {

        if (mAccLoginWarningTv != null) {
            mAccLoginWarningTv.setOnClickListener(listener);
        }

        if (mMobileLoginWarningTv != null) {
            mMobileLoginWarningTv.setOnClickListener(listener);
        }
    }

    public BizLoginView(Context context) {
        this(context, null);
    }

    public BizLoginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Rejects any context that is not a FragmentActivity, since the login callbacks later cast
     * getContext() to FragmentActivity. The presenter must exist and be injected before initView
     * wires the click streams that call it.
     */
    public BizLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!(context instanceof FragmentActivity)) {
            throw new IllegalArgumentException("The Context Attached by BizLoginView must extends FragmentActivity!");
        }
        mPresenter = new LoginPresenter(this, SchedulerProvider.getInstance());
        InjectManager.getInstance(getContext()).inject(mPresenter);
        initView(context);
    }

    /**
     * Inflates the frame first, then inflates and wires the pages the theme asks for; each page
     * runs its find-views step before its config step, because the Rx wiring reads the fields that
     * the find-views step assigns.
     */
    private void initView(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup container = (ViewGroup) inflater.inflate(R.layout.biz_login_view, this, false);
        addView(container);

        // Theme is a static shared object; other methods also read BizThemeManager.THEME directly
        // and see the same instance.
        mTheme = BizThemeManager.THEME;

        // Must run before the switch, which changes the visibility of mTabLayout that initFrame
        // assigns.
        initFrame(container);

        List<View> list = new ArrayList<>();

        // The list order decides the tab order: ACCOUNT_MOBILE puts the account page first,
        // MOBILE_ACCOUNT puts the mobile page first. Single-page types hide the tab strip.
        switch (mTheme.getLoginType()) {
            case ACCOUNT:
                View accountLoginView = inflater.inflate(R.layout.biz_account_login, container, false);
                initAccountArea(accountLoginView);
                configAccountAreaWithAttrs();
                list.add(accountLoginView);
                mTabLayout.setVisibility(GONE);
                break;
            case MOBILE:
                View mobileLoginView = inflater.inflate(R.layout.biz_mobile_login, container, false);
                initMobileArea(mobileLoginView);
                configMobileAreaWithAttrs();
                list.add(mobileLoginView);
                mTabLayout.setVisibility(GONE);
                break;
            case ACCOUNT_MOBILE:
                View _accountView = inflater.inflate(R.layout.biz_account_login, container, false);
                View _mobileView = inflater.inflate(R.layout.biz_mobile_login, container, false);
                initAccountArea(_accountView);
                initMobileArea(_mobileView);
                configAccountAreaWithAttrs();
                configMobileAreaWithAttrs();
                list.add(_accountView);
                list.add(_mobileView);
                mTabLayout.setVisibility(VISIBLE);
                break;
            // Same setup as ACCOUNT_MOBILE, but the list is filled in reverse so the mobile page
            // becomes tab 0.
            case MOBILE_ACCOUNT:
                View __accountView = inflater.inflate(R.layout.biz_account_login, container, false);
                View __mobileView = inflater.inflate(R.layout.biz_mobile_login, container, false);
                initAccountArea(__accountView);
                initMobileArea(__mobileView);
                configAccountAreaWithAttrs();
                configMobileAreaWithAttrs();
                list.add(__mobileView);
                list.add(__accountView);
                mTabLayout.setVisibility(VISIBLE);
                break;
            // Any other login type leaves the list empty, so the pager gets no pages and no
            // account or mobile fields are assigned.
            default:
                break;
        }

        mLoginPagerAdapter = new CustomLoginPagerAdapter(list);

        mViewPager.setAdapter(mLoginPagerAdapter);
        // Creates one tab per adapter page; tab titles come from the adapter.
        mTabLayout.setupWithViewPager(mViewPager);

        // A logo resource id of zero or less means no logo, so the logo container is removed from
        // layout.
        if (mTheme.getLogoResId() > 0) {
            mVGLogo.setVisibility(VISIBLE);
            mIvAppLogo.setBackgroundResource(mTheme.getLogoResId());
        } else {
            mVGLogo.setVisibility(GONE);
        }

        // Shift the logo and main area up while the soft keyboard is shown, and close any open popup
        KeyboardStatusDetector keyDetector = new KeyboardStatusDetector();
        keyDetector.registerView(BizLoginView.this).setmVisibilityListener(
                new KeyboardStatusDetector.KeyboardVisibilityListener() {
                    @Override
                    public void onVisibilityChanged(boolean keyboardVisible) {
                        // Both containers slide up by the logo's height. For a 200px logo they
                        // move to -200 when the keyboard shows and back to 0 when it hides, over
                        // 100ms. Open popups are dismissed because their anchors move.
                        mVGLogo.animate().translationY(keyboardVisible ? -mVGLogo.getHeight() : 0f).setDuration(100);
                        mVGMain.animate().translationY(keyboardVisible ? -mVGLogo.getHeight() : 0f).setDuration(100);
                        if (mCountryListPopup != null && mCountryListPopup.isShowing()) {
                            mCountryListPopup.dismiss();
                        }
                        if (mHistoryListPopup != null && mHistoryListPopup.isShowing()) {
                            mHistoryListPopup.dismiss();
                        }
                    }
                });
    }

    /**
     * Delegates to the presenter's unSubscribe.
     */
    public void unSubscribeObservables() {
        mPresenter.unSubscribe();
    }

    /**
     * History must be loaded before handleAccountInteraction runs, because that method decides
     * from it whether to build the history popup.
     */
    private void configAccountAreaWithAttrs() {
        mVGTenant.setVisibility(BizThemeManager.THEME.isShowTenant() ? VISIBLE : GONE);

        mAccountLoginBtn.setBackgroundResource(mTheme.getBtnDrawable());

        mAccountHistoryList = BizPersistUtil.getHistoryList(getContext());

        if (mAccountHistoryList != null) {
            mIvLoginHistoryArrow.setVisibility(VISIBLE);
        } else {
            mIvLoginHistoryArrow.setVisibility(GONE);
        }

        handleAccountInteraction();
    }

    /**
     * Wires the account page. Text and focus streams drive the clear buttons, the Enter key on the
     * password field clicks login, the eye toggle switches password visibility, a combined
     * non-empty check enables the login button, and a click sends the latest AccountLoginInfo to
     * the presenter.
     */
    private void handleAccountInteraction() {
        // tenantChangeObservable stays null unless the tenant field is shown; each later use is
        // guarded by the same isShowTenant check or a null check.
        Observable<CharSequence> tenantChangeObservable = null, usernameChangeObservable, passwordChangeObservable;
        usernameChangeObservable = RxTextView.textChanges(mTvUsername);
        passwordChangeObservable = RxTextView.textChanges(mTvPassword);

        Observable<Boolean> usernameFocusChangeObservable = RxView.focusChanges(mTvUsername);
        Observable<Boolean> passwordFocusChangeObservable = RxView.focusChanges(mTvPassword);

        // Clear icons follow each field's text and focus; the click handlers below empty the
        // matching field.
        ObservableUtil.handleClearBtn(mIvClearUsername, usernameChangeObservable, usernameFocusChangeObservable);
        ObservableUtil.handleClearBtn(mIvClearPassword, passwordChangeObservable, passwordFocusChangeObservable);

        ObservableUtil.handleClearBtnClick(mIvClearUsername, mTvUsername);
        ObservableUtil.handleClearBtnClick(mIvClearPassword, mTvPassword);

        // Enter on the password field triggers the login button; returning false lets the key
        // event continue to default handling.
        mTvPassword.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    mAccountLoginBtn.performClick();
                }
                return false;
            }
        });

        // Tenant streams are created only when the tenant row is visible, so a hidden tenant field
        // never takes part in enabling or building the login.
        if (BizThemeManager.THEME.isShowTenant()) {
            tenantChangeObservable = RxTextView.textChanges(mTvTenant);
            Observable<Boolean> tenantFocusObservable = RxView.focusChanges(mTvTenant);
            ObservableUtil.handleClearBtnClick(mIvClearTenant, mTvTenant);
            ObservableUtil.handleClearBtn(mIvClearTenant, tenantChangeObservable, tenantFocusObservable);
        }

        if (mAccountHistoryList != null && mAccountHistoryList.size() > 0) {

            List<PopupListAdapter.ItemModel> historyItemModels = PopupListAdapter
                    .transform(mAccountHistoryList, false);

            mHistoryListAdapter = new PopupListAdapter(getContext(), historyItemModels);
            mHistoryListPopup = new ListPopupWindow(getContext());
            // INPUT_METHOD_NEEDED lets the keyboard stay usable while the history popup is open.
            mHistoryListPopup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NEEDED);
            mHistoryListPopup.setAdapter(mHistoryListAdapter);
            mHistoryListPopup.setAnchorView(mVGUsername);
            mHistoryListPopup.setModal(true);
            mHistoryListPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Restores the down arrow whenever the popup closes, by item pick, outside tap or
            // keyboard change.
            mHistoryListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mIvLoginHistoryArrow.setImageResource(R.drawable.biz_ic_arrow_down);
                }
            });
            // Each arrow click re-reads history from storage, so accounts saved after this view
            // was built still appear.
            RxView.clicks(mIvLoginHistoryArrow).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    mHistoryListAdapter.setData(PopupListAdapter.transform(BizPersistUtil
                            .getHistoryList(getContext()), false));
                    showHistoryListPopupWindow();
                }
            });
        }

        // The list order fixes the argument order in combineLatest below: tenant (when present),
        // then username, then password.
        List<Observable<CharSequence>> usernameAndPasswordChangeObservables = new ArrayList<>();
        if (tenantChangeObservable != null)
            usernameAndPasswordChangeObservables.add(tenantChangeObservable);
        usernameAndPasswordChangeObservables.add(usernameChangeObservable);
        usernameAndPasswordChangeObservables.add(passwordChangeObservable);

        // combineLatest waits for every source to emit once; RxTextView.textChanges emits the
        // current text on subscribe, so a value is ready before the first click.
        Observable<AccountLoginInfo> loginInfoObservable = Observable.combineLatest
                (usernameAndPasswordChangeObservables, new FuncN<AccountLoginInfo>() {

                    @Override
                    public AccountLoginInfo call(Object... args) {
                        AccountLoginInfo params = new AccountLoginInfo();
                        // Three arguments occur only when the tenant stream was added, so args[0]
                        // is the tenant. For tenant "t1", user "u" and password "p" this gives
                        // partKey t1, login u, password p and partType 1. Without a tenant field,
                        // ERP mode takes partKey from the stored bound tenant id with partType 1;
                        // otherwise no partKey is set and partType is 0.
                        if (args.length == 3) {
                            params.setPartKey(String.valueOf(args[0]));

                            params.setLogin(String.valueOf(args[1]));
                            params.setPassword(String.valueOf(args[2]));
                            params.setPartType(1);
                        } else if (AccountGlobal.INSTANCE.isERP()) {
                            params.setPartKey(BizPersistUtil.getBoundTenantId(getContext()));
                            params.setLogin(String.valueOf(args[0]));
                            params.setPassword(String.valueOf(args[1]));
                            params.setPartType(1);
                        } else {
                            params.setLogin(String.valueOf(args[0]));
                            params.setPassword(String.valueOf(args[1]));
                            params.setPartType(0);
                        }
                        return params;
                    }
                });

        // Reads the toggle state after the click has flipped it: checked shows the password as
        // plain text, unchecked masks it.
        RxView.clicks(mTBPwdEye).map(new Func1<Void, Boolean>() {
            @Override
            public Boolean call(Void aVoid) {
                return mTBPwdEye.isChecked();
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean isChecked) {
                if (isChecked) {
                    mTvPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mTvPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Moves the cursor back to the end after the input type changes, so typing
                // continues after the last character; an empty field is skipped.
                Editable text = mTvPassword.getText();
                if (!TextUtils.isEmpty(text)) {
                    Selection.setSelection(text, text.length());
                }
            }
        });

        // Flags are built in the same field order as the text streams: tenant when shown, then
        // username, then password. Each is true when its field is non-empty.
        List<Observable<Boolean>> usernameAndPasswordChangeBooleanObservableList = new ArrayList<>();
        if (BizThemeManager.THEME.isShowTenant())
            usernameAndPasswordChangeBooleanObservableList.add(tenantChangeObservable.map(new Func1<CharSequence, Boolean>() {
                @Override
                public Boolean call(CharSequence sequence) {
                    return !TextUtils.isEmpty(sequence);
                }
            }));
        usernameAndPasswordChangeBooleanObservableList.add(usernameChangeObservable.map(new Func1<CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence sequence) {
                return !TextUtils.isEmpty(sequence);
            }
        }));
        usernameAndPasswordChangeBooleanObservableList.add(passwordChangeObservable.map(new Func1<CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence sequence) {
                return !TextUtils.isEmpty(sequence);
            }
        }));

        // ANDs all flags and stops at the first false. For username "a" and an empty password the
        // flags are [true, false], so the login button is disabled.
        Observable.combineLatest(usernameAndPasswordChangeBooleanObservableList,
                new FuncN<Boolean>() {
                    @Override
                    public Boolean call(Object... args) {
                        boolean usernameNotEmpty = true;
                        for (Object aBoolean : args) {
                            if (!(Boolean) aBoolean) {
                                usernameNotEmpty = false;
                                break;
                            }
                        }
                        return usernameNotEmpty;
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        mAccountLoginBtn.setEnabled(aBoolean);
                    }
                });

        // share lets the one click stream be consumed here; withLatestFrom pairs each click with
        // the newest AccountLoginInfo and drops clicks that arrive before that stream has emitted.
        RxView.clicks(mAccountLoginBtn)
                .share()
                .withLatestFrom(loginInfoObservable, new Func2<Void, AccountLoginInfo, AccountLoginInfo>() {
                    @Override
                    public AccountLoginInfo call(Void aVoid, AccountLoginInfo params) {
                        return params;
                    }
                })
                .filter(new Func1<AccountLoginInfo, Boolean>() {
                    @Override
                    public Boolean call(AccountLoginInfo accountLoginInfo) {
                        if (BizThemeManager.THEME.isShowTenant()) {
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
                    public void call(AccountLoginInfo accountLoginInfo) {
                        mPresenter.doLoginWithAccount(accountLoginInfo);
                    }
                });
    }

    /**
     * Wires the mobile page. Phone and code fields drive clear buttons, an optional country-code
     * popup, a valid-phone check that enables the send-code button, a send-code click that passes
     * RetrieveInfo to the presenter, and a login click that passes MobileLoginInfo once phone and
     * code are both filled.
     */
    private void handleMobileInteraction() {
        Observable<CharSequence> mobileChangeObservable = RxTextView.textChanges(mTvPhone);
        Observable<CharSequence> countryCodeChangeObservable = RxTextView.textChanges(mTvCountryCode);
        Observable<CharSequence> msgCodeChangeObservable = RxTextView.textChanges(mTvMsgCode);

        // Enter in the message-code field clicks the send-code button while it is enabled; it
        // returns false so the key event still reaches default handling.
        mTvMsgCode.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN
                        && mBtnSentMsgCode.isEnabled()) {
                    mBtnSentMsgCode.performClick();
                }
                return false;
            }
        });

        Observable<Boolean> mobileFocusChangeObservable = RxView.focusChanges(mTvPhone);
        Observable<Boolean> msgCodeFocusChangeObservable = RxView.focusChanges(mTvMsgCode);

        ObservableUtil.handleClearBtn(mIvClearPhone, mobileChangeObservable, mobileFocusChangeObservable);
        ObservableUtil.handleClearBtn(mIvClearMsgCode, msgCodeChangeObservable, msgCodeFocusChangeObservable);

        ObservableUtil.handleClearBtnClick(mIvClearPhone, mTvPhone);
        ObservableUtil.handleClearBtnClick(mIvClearMsgCode, mTvMsgCode);

        // Country selection exists only with region codes enabled; otherwise mTvCountryCode is
        // still read by the RetrieveInfo builder below.
        if (mTheme.isShowRegionCode()) {
            mCountryListAdapter = new PopupListAdapter(getContext(), PopupListAdapter
                    .transform(Arrays.asList(BizConstants.COUNTRY_ARRAY), true));
            mCountryListPopup = new ListPopupWindow(getContext());
            mCountryListPopup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NEEDED);
            mCountryListPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mCountryListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mIvCountryArrow.setImageResource(R.drawable.biz_ic_arrow_down);
                }
            });
            mCountryListPopup.setModal(true);
            mCountryListPopup.setAnchorView(mVGCountry);
            mCountryListPopup.setAdapter(mCountryListAdapter);
            // Tapping the code text reopens the popup with its current data, so the earlier
            // selection mark stays; tapping the arrow first rebuilds the adapter data from
            // BizConstants.COUNTRY_ARRAY.
            RxView.clicks(mTvCountryCode).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    showCountryListPopupWindow();
                }
            });
            RxView.clicks(mIvCountryArrow).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    mCountryListAdapter.setData(PopupListAdapter.transform(Arrays.asList(BizConstants.COUNTRY_ARRAY),
                            true));
                    showCountryListPopupWindow();
                }
            });
        }

        // A single-source combineLatest just passes the flag through: the send-code button is
        // enabled only when the phone is non-empty and passes RegularUtils.isMobileSimple.
        List<Observable<Boolean>> phoneAndSmsChangeBooleanObservableList = new ArrayList<>();
        phoneAndSmsChangeBooleanObservableList.add(mobileChangeObservable.map(new Func1<CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence sequence) {
                return !TextUtils.isEmpty(sequence) && RegularUtils.isMobileSimple(sequence.toString());
            }
        }));

        Observable.combineLatest(phoneAndSmsChangeBooleanObservableList, new FuncN<Boolean>() {
            @Override
            public Boolean call(Object... args) {
                return (Boolean) args[0];
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                mBtnSentMsgCode.setEnabled(aBoolean);
            }
        });

        // The country-code stream is included so that a code change also produces a fresh
        // RetrieveInfo; the builder reads the code from the field itself rather than from
        // params[1].
        List<Observable<CharSequence>> retrieveInfoObservables = new ArrayList<>();
        retrieveInfoObservables.add(mobileChangeObservable);
        retrieveInfoObservables.add(countryCodeChangeObservable);

        Observable<RetrieveInfo> retrieveInfoObservable = Observable.combineLatest
                (retrieveInfoObservables, new FuncN<RetrieveInfo>() {

                    @Override
                    public RetrieveInfo call(Object... params) {
                        // partType comes from the global account parameters, not from the page, so
                        // it is the same for every send.
                        RetrieveInfo retrieveInfo = new RetrieveInfo();
                        retrieveInfo.setPartType(AccountGlobal.INSTANCE.getAccountParams().getPartType());
                        retrieveInfo.setMobile(((CharSequence) params[0]).toString());
                        retrieveInfo.setIntercode(AccountUtils.getI18nCode(mTvCountryCode.getText().toString()));
                        return retrieveInfo;
                    }
                });

        // Each click pairs with the latest RetrieveInfo; the filter drops it when the phone is
        // empty, although the disabled button normally prevents that.
        RxView.clicks(mBtnSentMsgCode)
                .share()
                .withLatestFrom(retrieveInfoObservable, new Func2<Void, RetrieveInfo, RetrieveInfo>() {
                    @Override
                    public RetrieveInfo call(Void aVoid, RetrieveInfo retrieveInfo) {
                        return retrieveInfo;
                    }
                })
                .filter(new Func1<RetrieveInfo, Boolean>() {
                    @Override
                    public Boolean call(RetrieveInfo retrieveInfo) {
                        return !TextUtils.isEmpty(retrieveInfo.getMobile());
                    }
                })
                .subscribe(new Action1<RetrieveInfo>() {
                    @Override
                    public void call(RetrieveInfo retrieveInfo) {
                        mPresenter.sendRetrieveCode(retrieveInfo);
                    }
                });

        // Emits a new MobileLoginInfo for each phone or code change; the international code is set
        // only when region codes are shown.
        Observable<MobileLoginInfo> mobileLoginParamsObservable = Observable.combineLatest
                (mobileChangeObservable,
                        msgCodeChangeObservable,
                        new Func2<CharSequence, CharSequence, MobileLoginInfo>() {
                            @Override
                            public MobileLoginInfo call(CharSequence mobile, CharSequence msgCode) {
                                MobileLoginInfo params = new MobileLoginInfo();
                                if (mTheme.isShowRegionCode())
                                    params.setInterCode(AccountUtils.getI18nCode(mTvCountryCode.getText().toString()));
                                params.setPartType(AccountGlobal.INSTANCE.getAccountParams().getPartType());
                                params.setMobile(mobile.toString());
                                params.setSmsCode(msgCode.toString());
                                return params;
                            }
                        });

        // Both the phone and the code must be non-empty to enable mobile login; unlike the
        // send-code button, the phone format is not checked here.
        List<Observable<Boolean>> mobileAndMsgCodeBooleanObservableList = new ArrayList<>();
        mobileAndMsgCodeBooleanObservableList.add(mobileChangeObservable.map(new Func1<CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence sequence) {
                return !TextUtils.isEmpty(sequence);
            }
        }));
        mobileAndMsgCodeBooleanObservableList.add(msgCodeChangeObservable.map(new Func1<CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence sequence) {
                return !TextUtils.isEmpty(sequence);
            }
        }));

        Observable.combineLatest(mobileAndMsgCodeBooleanObservableList,
                new FuncN<Boolean>() {
                    @Override
                    public Boolean call(Object... args) {
                        boolean mobileAndMsgCodeNotEmpty = true;
                        for (Object aBoolean : args) {
                            if (!(Boolean) aBoolean) {
                                mobileAndMsgCodeNotEmpty = false;
                                break;
                            }
                        }
                        return mobileAndMsgCodeNotEmpty;
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean btnLoginEnabled) {
                        mMobileLoginBtn.setEnabled(btnLoginEnabled);
                    }
                });

        // The filter checks the live field texts at click time rather than the paired snapshot,
        // and also requires a country code when region codes are shown.
        RxView.clicks(mMobileLoginBtn)
                .share()
                .withLatestFrom(mobileLoginParamsObservable, new Func2<Void, MobileLoginInfo, MobileLoginInfo>() {
                    @Override
                    public MobileLoginInfo call(Void aVoid, MobileLoginInfo params) {
                        return params;
                    }
                })
                .filter(new Func1<MobileLoginInfo, Boolean>() {
                    @Override
                    public Boolean call(MobileLoginInfo mobileLoginInfo) {
                        if (mTheme.isShowRegionCode()) {
                            return !(TextUtils.isEmpty(mTvCountryCode.getText())
                                    || TextUtils.isEmpty(mTvPhone.getText())
                                    || TextUtils.isEmpty(mTvMsgCode.getText()));
                        } else {
                            return !(TextUtils.isEmpty(mTvPhone.getText()) || TextUtils.isEmpty(mTvMsgCode.getText()));
                        }
                    }
                })
                .subscribe(new Action1<MobileLoginInfo>() {
                    @Override
                    public void call(MobileLoginInfo mobileLoginInfo) {
                        mPresenter.doLoginWithMobile(mobileLoginInfo);
                    }
                });
    }

    /**
     * Writes the remaining seconds into the send-code button. At 0 the countdown text is replaced
     * by the default label and the button is enabled again, so a run such as 3, 2, 1, 0 ends with
     * the button usable.
     */
    @Override
    public void countdown(int seconds) {
        mBtnSentMsgCode.setText(String.format(Locale.getDefault(), "%ds后重试", seconds));
        if (seconds == 0) {
            mBtnSentMsgCode.setText(R.string.biz_retrieve_code);
            mBtnSentMsgCode.setEnabled(true);
        }
    }

    /**
     * Enabled state also gates the Enter-key shortcut in the code field, which checks isEnabled.
     */
    public void setBtnEnabled(boolean isEnabled) {
        mBtnSentMsgCode.setEnabled(isEnabled);
    }

    /**
     * Only clickability changes; the Enter-key shortcut still fires while the button is enabled.
     */
    public void setBtnClickable(boolean isClickable) {
        mBtnSentMsgCode.setClickable(isClickable);
    }

    /**
     * Shows the sent label and disables the button; countdown(0) is the path in this class that
     * enables it again.
     */
    @Override
    public void smsAlreadySend() {
        mBtnSentMsgCode.setText(R.string.biz_retrieve_code_send);
        mBtnSentMsgCode.setEnabled(false);
    }

    /**
     * Does nothing when the popup is absent or already open. show() must come before
     * getListView(), since the list view does not exist until the popup is shown. An item click
     * clears the first selected item (at most one is kept selected), marks the new one, fills the
     * username with the cursor at the end, refreshes the list and closes the popup.
     */
    public void showHistoryListPopupWindow() {
        if (mHistoryListPopup != null && !mHistoryListPopup.isShowing()) {
            mHistoryListPopup.show();
            mIvLoginHistoryArrow.setImageResource(R.drawable.biz_ic_arrow_up);
            ListView listView = mHistoryListPopup.getListView();
            if (listView != null) {
                RxAdapterView.itemClicks(listView).subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer position) {
                        for (PopupListAdapter.ItemModel item : mHistoryListAdapter.getData()) {
                            if (item.isSelected()) {
                                item.setSelected(false);
                                break;
                            }
                        }
                        PopupListAdapter.ItemModel itemModel = (PopupListAdapter.ItemModel) mHistoryListAdapter.getItem(position);
                        itemModel.setSelected(true);
                        mTvUsername.setText(itemModel.getText());
                        mTvUsername.setSelection(itemModel.getText().length());
                        mHistoryListAdapter.notifyDataSetChanged();
                        mHistoryListPopup.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Same flow as the history popup for the country list: show first, then keep a single selected
     * item, copy its text into the country-code field and dismiss.
     */
    public void showCountryListPopupWindow() {
        if (mCountryListPopup != null && !mCountryListPopup.isShowing()) {
            mCountryListPopup.show();
            mIvCountryArrow.setImageResource(R.drawable.biz_ic_arrow_up);
            ListView listView = mCountryListPopup.getListView();
            if (listView != null) {
                RxAdapterView.itemClicks(listView).subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer position) {
                        for (PopupListAdapter.ItemModel item : mCountryListAdapter.getData()) {
                            if (item.isSelected()) {
                                item.setSelected(false);
                                break;
                            }
                        }
                        PopupListAdapter.ItemModel itemModel = (PopupListAdapter.ItemModel) mCountryListAdapter.getItem(position);
                        itemModel.setSelected(true);
                        mTvCountryCode.setText(itemModel.getText());
                        mCountryListAdapter.notifyDataSetChanged();
                        mCountryListPopup.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Hides the country row unless region codes are enabled, themes the login button, then wires
     * the streams; it runs after initMobileArea has assigned the views.
     */
    private void configMobileAreaWithAttrs() {
        mVGCountry.setVisibility(mTheme.isShowRegionCode() ? VISIBLE : GONE);
        mMobileLoginBtn.setBackgroundResource(mTheme.getBtnDrawable());
        handleMobileInteraction();
    }

    /**
     * Finds the frame views shared by both pages and colors the tab indicator and the selected tab
     * text with the theme color; unselected tabs use the fixed normal color.
     */
    private void initFrame(ViewGroup container) {
        mVGLogo = (ViewGroup) container.findViewById(R.id.biz_container_logo);
        mVGMain = (ViewGroup) container.findViewById(R.id.biz_container_main);
        mIvAppLogo = (ImageView) container.findViewById(R.id.biz_iv_app_logo);
        mViewPager = (ViewPager) container.findViewById(R.id.biz_login_viewpager);
        mTabLayout = (TabLayout) container.findViewById(R.id.biz_login_tab);
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getContext(), BizThemeManager.THEME
                .getThemeColor()));
        mTabLayout.setTabTextColors(getResources().getColor(R.color.biz_login_tab_normal),
                ContextCompat.getColor(getContext(), BizThemeManager.THEME
                        .getThemeColor()));
    }

    /**
     * Only assigns the mobile-page views and theme-driven visibility; the divider before the phone
     * input is shown only together with the region code.
     */
    private void initMobileArea(View mobileLoginView) {
        mVGCountry = (ViewGroup) mobileLoginView.findViewById(R.id.biz_container_country);
        mVGPhone = (ViewGroup) mobileLoginView.findViewById(R.id.biz_container_phone);
        mVGMsgCode = (ViewGroup) mobileLoginView.findViewById(R.id.biz_container_msgcode);
        mIvCountryArrow = (ImageView) mobileLoginView.findViewById(R.id.biz_ic_country_code_arrow);
        mobileLoginView.findViewById(R.id.biz_phone_input_header_driver).setVisibility(BizThemeManager.THEME
                .isShowRegionCode() ? VISIBLE : GONE);
        mTvCountryLeft = (TextView) mobileLoginView.findViewById(R.id.biz_tv_country_code_left);
        mTvPhoneLeft = (TextView) mobileLoginView.findViewById(R.id.biz_tv_phone_left);
        mTvMsgCodeLeft = (TextView) mobileLoginView.findViewById(R.id.biz_tv_msgcode_left);
        mTvCountryCode = (TextView) mobileLoginView.findViewById(R.id.biz_tv_country_code);
        mTvPhone = (AutoCompleteTextView) mobileLoginView.findViewById(R.id.biz_tv_phone);
        mTvMsgCode = (AutoCompleteTextView) mobileLoginView.findViewById(R.id.biz_tv_msgcode);
        mIvClearPhone = (ImageView) mobileLoginView.findViewById(R.id.biz_ic_clear_phone);
        mIvClearMsgCode = (ImageView) mobileLoginView.findViewById(R.id.biz_ic_clear_msgcode);
        mBtnSentMsgCode = (Button) mobileLoginView.findViewById(R.id.biz_btn_getCode);
        mMobileLoginBtn = (Button) mobileLoginView.findViewById(R.id.biz_login_btn_mobile);
        mMobileLoginWarningTv = (TextView) mobileLoginView.findViewById(R.id.biz_mobile_login_warning_tv);
        mMobileLoginWarningTv.setVisibility(BizThemeManager.THEME.isShowLoginWarningTxt() ? VISIBLE : GONE);
        mMobileLoginWarningTv.setTextColor(ContextCompat.getColor(getContext(), BizThemeManager.THEME
                .getThemeColor()));
    }

    /**
     * Only assigns the account-page views, apart from prefilling the tenant. Because that happens
     * before handleAccountInteraction subscribes, the initial text emission already includes the
     * stored tenant and counts toward enabling the login button.
     */
    private void initAccountArea(View accountLoginView) {
        mVGTenant = (ViewGroup) accountLoginView.findViewById(R.id.biz_container_tenant);
        mVGUsername = (ViewGroup) accountLoginView.findViewById(R.id.biz_container_username);
        mVGPassword = (ViewGroup) accountLoginView.findViewById(R.id.biz_container_pwd);
        mIvLoginHistoryArrow = (ImageView) accountLoginView.findViewById(R.id.biz_iv_login_history_arrow);
        accountLoginView.findViewById(R.id.biz_account_header_driver).setVisibility(BizThemeManager.THEME
                .isShowTenant() ? VISIBLE : GONE);
        mTvTenantLeft = (TextView) accountLoginView.findViewById(R.id.biz_tv_tenant_left);
        mTvUsernameLeft = (TextView) accountLoginView.findViewById(R.id.biz_tv_username_left);
        mTvPasswordLeft = (TextView) accountLoginView.findViewById(R.id.biz_tv_password_left);
        mTvTenant = (AutoCompleteTextView) accountLoginView.findViewById(R.id.biz_tv_tenant);

        // An empty or missing stored tenant leaves the field as inflated.
        String lastBoundTenant = BizPersistUtil.getLastTenantId(getContext());
        if (!TextUtils.isEmpty(lastBoundTenant)) {
            mTvTenant.setText(lastBoundTenant);
        }
        mTvUsername = (AutoCompleteTextView) accountLoginView.findViewById(R.id.biz_tv_username);
        mTvPassword = (AutoCompleteTextView) accountLoginView.findViewById(R.id.biz_tv_password);
        mIvClearTenant = (ImageView) accountLoginView.findViewById(R.id.biz_iv_clear_tenant);
        mIvClearUsername = (ImageView) accountLoginView.findViewById(R.id.biz_iv_clear_username);
        mIvClearPassword = (ImageView) accountLoginView.findViewById(R.id.biz_iv_clear_password);
        mTBPwdEye = (ToggleButton) accountLoginView.findViewById(R.id.biz_tb_password_eye);
        mAccountLoginBtn = (Button) accountLoginView.findViewById(R.id.biz_login_btn_account);
        mAccLoginWarningTv = (TextView) accountLoginView.findViewById(R.id.biz_account_login_warning_tv);
        mAccLoginWarningTv.setVisibility(BizThemeManager.THEME.isShowLoginWarningTxt() ? VISIBLE : GONE);
        mAccLoginWarningTv.setTextColor(ContextCompat.getColor(getContext(), BizThemeManager.THEME
                .getThemeColor()));
    }

    /**
     * Forwards the user to the global callback, then resets the global state for this activity.
     * Without a registered callback a failure toast is shown even though the login succeeded. The
     * cast relies on the constructor's FragmentActivity check.
     */
    @Override
    public void loginSuccess(User userInfo) {
        EPassportSDK.ILoginCallback loginCallback = AccountGlobal.INSTANCE.getLoginCallback();
        if (loginCallback != null) {
            loginCallback.onLoginSuccess((FragmentActivity) getContext(), userInfo);
            AccountGlobal.INSTANCE.reset((FragmentActivity) getContext());
        } else {
            ToastUtil.show(getContext(), "登录失败,请稍后重试");
        }
    }

    /**
     * Converts the raw throwable with BizExceptionHandler before reporting it; without a callback
     * only the generic toast appears.
     */
    @Override
    public void loginFailure(Throwable e) {
        EPassportSDK.ILoginCallback loginCallback = AccountGlobal.INSTANCE.getLoginCallback();
        if (loginCallback != null) {
            loginCallback.onLoginFailure((FragmentActivity) getContext(), BizExceptionHandler.handleException(e));
            AccountGlobal.INSTANCE.reset((FragmentActivity) getContext());
        } else {
            ToastUtil.show(getContext(), "登录失败,请稍后重试");
        }
    }

    /**
     * Opens the change-password screen with the from_weak_pw flag; its result comes back through
     * onActivityResult under REQUEST_WEAK_PASSWORD.
     */
    @Override
    public void redirectToChangePwd() {
        if (getContext() instanceof Activity) {
            Intent intent = new Intent(getContext(), ChangePwdActivity.class);
            intent.putExtra("from_weak_pw", true);
            ((Activity) getContext()).startActivityForResult(intent, REQUEST_WEAK_PASSWORD);
        }
    }

    /**
     * A null data intent returns at once, so even a RESULT_OK without data is ignored. On success
     * the stored weak-password flag is cleared and the stored user is reported as logged in.
     */
    @Override
    public void onActivityResult(int requestCode, int requestResult, Intent data) {
        if (data == null) return;
        if (requestCode == REQUEST_WEAK_PASSWORD && requestResult == Activity.RESULT_OK) {
            BizPersistUtil.changeIsWeakPassword(getContext(), 0);
            EPassportSDK.ILoginCallback loginCallback = AccountGlobal.INSTANCE.getLoginCallback();
            if (loginCallback != null && getContext() instanceof FragmentActivity) {
                loginCallback.onLoginSuccess((FragmentActivity) getContext(), BizPersistUtil.getUser(getContext()));
                AccountGlobal.INSTANCE.reset((FragmentActivity) getContext());
            } else {
                ToastUtil.show(getContext(), "登录失败,请稍后重试");
            }
        }
    }

    /**
     * Persistence is delegated to BizPersistUtil under this view's context.
     */
    @Override
    public void saveAccountInfo(User user) {
        BizPersistUtil.saveAccountInfo(getContext(), user);
    }

    /**
     * Adds the login name to the stored history that the history popup re-reads on each arrow
     * click.
     */
    @Override
    public void saveAccountToHistory(String login) {
        BizPersistUtil.saveAccountToHistory(getContext(), login);
    }

    /**
     * Passes the credentials, masked mobile and partKey as extras under the keys login, password,
     * maskmobile and partKey, then finishes the hosting activity so the verification screen takes
     * its place.
     */
    @Override
    public void startSmsVerifyActivity(String login, String password, String mobile, String partKey) {
        Intent intent = new Intent(getContext(), SmsVerifyActivity.class);
        intent.putExtra("login", login);
        intent.putExtra("password", password);
        intent.putExtra("maskmobile", mobile);
        intent.putExtra("partKey", partKey);
        getContext().startActivity(intent);
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    /**
     * Sets the same label on whichever login buttons exist; a button stays null when its page was
     * not inflated for the current login type.
     */
    public void setLoginBtnTxt(String str) {
        if (mAccountLoginBtn != null) {
            mAccountLoginBtn.setText(str);
        }

        if (mMobileLoginBtn != null) {
            mMobileLoginBtn.setText(str);
        }
    }
}
