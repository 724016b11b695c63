/*
 * Runs a login form where the user enters a phone number and an SMS code, with an optional
 * country-code picker, and passes each request to a MobileLoginContract presenter. onCreate reads
 * the button text and behaviour mark from the arguments. onViewCreated then creates the presenter,
 * finds the views and wires RxBinding streams. Those streams enable the send-code and login
 * buttons, build RetrieveInfo and MobileLoginInfo from the current field text, and on click hand
 * them to the presenter or to a caller-supplied listener. The presenter calls back through
 * smsAlreadySend, countdown, redirectToChangePwd and saveAccountInfo to update the send-code
 * button and store the user.
 */
package com.meituan.epassport.modules.login.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.base.ApiProvider;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.base.SchedulerProvider;
import com.meituan.epassport.modules.login.MobileLoginContract;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.RetrieveInfo;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.modules.login.presenter.MobileLoginPresenter;
import com.meituan.epassport.plugins.callbacks.CallbackManager;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.epassport.track.EventTracker;
import com.meituan.epassport.utils.ClearButtonBinder;
import com.meituan.epassport.utils.KeyboardUtils;
import com.meituan.epassport.utils.PhoneUtils;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.UserStorage;
import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.FuncN;

@Deprecated
public class MobileLoginFragment extends BaseLoginFragment implements MobileLoginContract.View {

    static {
        // Runs once when the class is loaded, before any instance exists.
        PaladinResolver.register("c3900d4392c6e47fa11d3925658a3407");
    }

    private Button mBtnSentMsgCode;
    private Button mMobileLoginBtn;
    private AutoCompleteTextView mTvMsgCode;
    private AutoCompleteTextView mTvPhone;
    private ViewGroup mVGPhone;
    private ViewGroup mVGMsgCode;
    private ImageView mIvClearPhone;
    private ImageView mIvClearMsgCode;
    private PopupListAdapter mCountryListAdapter;
    private ListPopupWindow mCountryListPopup;
    private ViewGroup mVGRegionCode;
    private ImageView mIvCountryArrow;
    private TextView mTvCountryCode;
    private TextView mTvCountryLeft;
    private TextView mTvPhoneLeft;
    private TextView mTvMsgCodeLeft;
    private TextView mMobileLoginWarningTv;
    private TextView mWaimaiSignUpTv;
    private ImageView mWaimaiSignUpIcon;
    /**
     * Created lazily by createPresenter, and never replaced once set there; its subscriptions are
     * cancelled in onPause.
     */
    private MobileLoginContract.Presenter mPresenter;
    /**
     * Zero, the default when the arguments carry no "Behavior" key, is the only value that shows
     * the Waimai sign-up link and the login warning; the value is also forwarded to
     * redirectToChangePwd.
     */
    private int behaviorMark;
    /**
     * Null when no arguments were given; initView then falls back to the epassport_account_login
     * string.
     */
    private String mLoginBtnTxt;
    /**
     * Read once at construction, so a ThemeConfig change made later does not affect an existing
     * fragment.
     */
    private boolean showWaimaiSignUpTxt;

    public MobileLoginFragment() {
        showWaimaiSignUpTxt = ThemeConfig.isWaimaiSignUpShown();
    }

    /**
     * Stores only the button text; the behaviour mark is then read back as 0 in onCreate.
     */
    public static MobileLoginFragment newInstance(String loginBtnStr) {
        MobileLoginFragment fragment = new MobileLoginFragment();
        Bundle bundle = new Bundle();
        bundle.putString("loginBtnTxt", loginBtnStr);
        fragment.setArguments(bundle);

        return fragment;
    }

    public static MobileLoginFragment newInstance(String loginBtnStr, EPassportSDK.LoginBtnClickListener listener, int behaviorMark) {
        MobileLoginFragment fragment = new MobileLoginFragment();

        Bundle bundle = new Bundle();
        bundle.putString("loginBtnTxt", loginBtnStr);
        bundle.putInt("Behavior", behaviorMark);
        fragment.setArguments(bundle);
        // The listener is kept only in the field and not in the arguments, so an instance rebuilt
        // from its arguments alone has no listener and login clicks go to the presenter.
        fragment.mLoginBtnClickListener = listener;

        return fragment;
    }

    public int getBehaviorMark() {
        return behaviorMark;
    }

    /** The login view's behaviour: the mark this fragment was created with. */
    public int getBehavior() {
        return behaviorMark;
    }

    /**
     * onCreate overwrites this from the arguments, with 0 when the key is absent, so a value set
     * before onCreate is lost whenever arguments exist. Visibility choices made in initView are
     * not redone after a change.
     */
    public void setBehaviorMark(int behaviorMark) {
        this.behaviorMark = behaviorMark;
    }

    public void hideSoftKeyBoard() {
        // Uses the code field as the view whose window the keyboard is hidden from, so this is
        // only valid after initView has run.
        KeyboardUtils.hideSoftInput(getActivity(), mTvMsgCode);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            mLoginBtnTxt = getArguments().getString("loginBtnTxt");
            behaviorMark = getArguments().getInt("Behavior", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(PaladinResolver.resolve(R.layout.epassport_mobile_login), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before initEvent, whose click subscribers call it. initView
        // must also run before initEvent, which subscribes to the views it finds.
        mPresenter = createPresenter();
        initView(view);
        initEvent();
    }
    
    /**
     * Shows the sign-up link only when the theme enables it and behaviorMark is 0. In that case
     * the warning text is moved to the right edge to make room; otherwise both sign-up views are
     * hidden and the warning's layout is left as is.
     */
    private void initBottomWarning(TextView bottomWarning){
        if(showWaimaiSignUpTxt && behaviorMark == 0){
            mWaimaiSignUpTv.setVisibility(View.VISIBLE);
            mWaimaiSignUpIcon.setVisibility(View.VISIBLE);

            mWaimaiSignUpTv.setOnClickListener(v -> CallbackManager.getInstance().getWaimaiSignUpCallback().onSignUp(getActivity()));
            
            // The params are built from the existing ones' width and height, then given a 16dp
            // right margin and right alignment within the parent RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bottomWarning.getLayoutParams());
            layoutParams.rightMargin = dip2Px(16);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            bottomWarning.setLayoutParams(layoutParams);
            return;
        } else {
            mWaimaiSignUpTv.setVisibility(View.GONE);
            mWaimaiSignUpIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Converts dp to pixels and rounds to the nearest value for positive input. For example, 16dp
     * at density 2.75 gives 16 × 2.75 + 0.5 = 44.5, which truncates to 44.
     */
    private int dip2Px(float dips) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dips * scale + 0.5f);
    }


    private MobileLoginFragment onCreatePresenterHook(MobileLoginContract.Presenter presenter) {
        mPresenter = presenter;

        return this;
    }

    /**
     * Returns any presenter already set instead of building one, so a presenter assigned before
     * onViewCreated is kept.
     */
    public MobileLoginContract.Presenter createPresenter() {
        if (mPresenter == null) {
            mPresenter = new MobileLoginPresenter(this, ApiProvider.getApi(), SchedulerProvider.getInstance());
        }
        return mPresenter;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels only the presenter's work; the view bindings made in initEvent are not touched
        // here.
        mPresenter.unSubscribe();
    }

    private void initEvent() {
        // RxTextView.textChanges emits the current text as soon as it is subscribed, so every
        // combineLatest below produces a value at startup. That first value sets both buttons'
        // enabled state and lets withLatestFrom accept the first click.
        final Observable<CharSequence> phoneETObservable = RxTextView.textChanges(mTvPhone);
        Observable<CharSequence> phoneTVObservable = RxTextView.textChanges(mTvCountryCode);
        Observable<CharSequence> msgCodeETObservable = RxTextView.textChanges(mTvMsgCode);

        // Enter on key-down in the code field clicks mBtnSentMsgCode when it is enabled. Returning
        // false lets the field still handle the key.
        mTvMsgCode.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER
                            && event.getAction() == KeyEvent.ACTION_DOWN
                            && mBtnSentMsgCode.isEnabled()) {
                        mBtnSentMsgCode.performClick();
                    }
                return false;
            }
        });

        // The focus streams let ClearButtonBinder show a clear icon only for the focused field
        // with text, as decided by that helper.
        Observable<Boolean> clearPhoneIconEnable = RxView.focusChanges(mTvPhone);
        Observable<Boolean> clearMsgCodeIconEnable = RxView.focusChanges(mTvMsgCode);

        ClearButtonBinder.bindVisibility(mIvClearPhone, phoneETObservable, clearPhoneIconEnable);
        ClearButtonBinder.bindVisibility(mIvClearMsgCode, msgCodeETObservable, clearMsgCodeIconEnable);
        ClearButtonBinder.bindClearAction(mIvClearPhone, mTvPhone);
        ClearButtonBinder.bindClearAction(mIvClearMsgCode, mTvMsgCode);

        // With country codes disabled, the popup and its adapter stay null and the region row is
        // hidden in initView.
        if (ThemeConfig.isCountryCodeEnabled()) {

            // mTvCountryCode starts with whatever item the adapter reports as selected.
            mCountryListAdapter = new PopupListAdapter<>(getActivity(), PopupListAdapter.createItems(Arrays.asList(CountryCodes.CODES), true));

            mCountryListPopup = new ListPopupWindow(getActivity());
            mCountryListPopup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NEEDED);
            // A fully transparent background, so the popup shows only the list rows.
            mCountryListPopup.setBackgroundDrawable(new ColorDrawable(0));
            mCountryListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Closing the popup by any path, including an item pick, turns the arrow back
                    // to point down.
                    mIvCountryArrow.setImageResource(PaladinResolver.resolve(R.drawable.epassport_ic_arrow_down));
                }
            });
            mCountryListPopup.setModal(true);
            mCountryListPopup.setAnchorView(mVGRegionCode);
            mCountryListPopup.setAdapter(mCountryListAdapter);


            mTvCountryCode.setText(mCountryListAdapter.getSelectedText());
            RxView.clicks(mTvCountryCode).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    showCountryListPopupWindow();
                }
            });

            RxView.clicks(mIvCountryArrow).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // The arrow rebuilds the item list from CountryCodes.CODES before showing it,
                    // so selection flags from earlier picks are replaced by what createItems
                    // produces. Clicking the code text instead shows the list as it is.
                    mCountryListAdapter.setItems(PopupListAdapter
                            .createItems(Arrays.asList(CountryCodes.CODES), true));
                    showCountryListPopupWindow();
                }
            });
        }

        List<Observable<Boolean>> getCodeObservableList = new ArrayList<>();

        Observable<Boolean> getPhoneTextListener = phoneETObservable.map(new Func1<CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence charSequence) {
                // Send-code is enabled only for a valid mobile number while the button still shows
                // the epassport_retrieve_code text. During the sent state and the countdown the
                // text differs, so editing the phone keeps it disabled. This is only re-evaluated
                // on phone edits; countdown re-enables the button directly at zero.
                return !TextUtils.isEmpty(charSequence) && PhoneUtils.isValidMobile(charSequence.toString())
                        && TextUtils.equals(mBtnSentMsgCode.getText(), getString(R.string.epassport_retrieve_code));
            }
        });

        getCodeObservableList.add(getPhoneTextListener);

        // With a single source in the list, combineLatest simply passes each Boolean through
        // unchanged.
        Observable.combineLatest(getCodeObservableList, new FuncN<Boolean>() {
            @Override
            public Boolean call(Object... args) {
                return (Boolean) args[0];
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean reasonable) {
                mBtnSentMsgCode.setEnabled(reasonable);
            }
        });

        List<Observable<CharSequence>> phoneSource = new ArrayList<>();
        phoneSource.add(phoneETObservable);
        phoneSource.add(phoneTVObservable);

        // Re-emits whenever the phone or the country-code text changes. The inter code is read
        // from the country-code view at that moment rather than from args[1].
        Observable<RetrieveInfo> retrieveInfoParams = Observable.combineLatest(phoneSource, new FuncN<RetrieveInfo>() {
            @Override
            public RetrieveInfo call(Object... args) {
                RetrieveInfo info = new RetrieveInfo();
                info.setPartType(AccountGlobal.INSTANCE.getAccountParams().getPartType());
                info.setMobile(args[0].toString());
                info.setIntercode(
                        CountryCodes.toInterCode(mTvCountryCode.getText().toString()));
                return info;
            }
        });

        // share lets one click subscription feed the chain. withLatestFrom pairs each click with
        // the newest RetrieveInfo and drops clicks made before one exists. The filter then
        // discards requests with an empty mobile.
        RxView.clicks(mBtnSentMsgCode).share().withLatestFrom(retrieveInfoParams,
                new Func2<Void, RetrieveInfo, RetrieveInfo>() {
                    @Override
                    public RetrieveInfo call(Void aVoid, RetrieveInfo retrieveInfo) {
                        return retrieveInfo;
                    }
                }).filter(new Func1<RetrieveInfo, Boolean>() {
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

        // Rebuilt only when the phone or code text changes. The inter code is set only with
        // country codes enabled and is read from the view at that moment; without them, the inter
        // code is left unset.
        final Observable<MobileLoginInfo> getFormItemsObservableList = Observable.combineLatest(phoneETObservable, msgCodeETObservable, new Func2<CharSequence, CharSequence, MobileLoginInfo>() {
            @Override
            public MobileLoginInfo call(CharSequence phone, CharSequence caption) {
                MobileLoginInfo formAll = new MobileLoginInfo();
                if(ThemeConfig.isCountryCodeEnabled()){
                    formAll.setInterCode(
                            CountryCodes.toInterCode(mTvCountryCode.getText().toString()));
                }
                formAll.setPartType(AccountGlobal.INSTANCE.getAccountParams().getPartType());
                formAll.setMobile(phone.toString());
                formAll.setSmsCode(caption.toString());
                return formAll;
            }
        });

        // Login is enabled once both fields are non-empty; unlike send-code, the phone is not
        // checked with PhoneUtils here.
        Observable.combineLatest(phoneETObservable.map(
                new Func1<CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence inputText) {
                        return !TextUtils.isEmpty(inputText);
                    }
                }), msgCodeETObservable.map(new Func1<CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence inputText) {
                return !TextUtils.isEmpty(inputText);
            }
        }), new Func2<Boolean, Boolean, Boolean>() {

            @Override
            public Boolean call(Boolean phoneHaveValue, Boolean msgCodeHaveValue) {
                return phoneHaveValue && msgCodeHaveValue;
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean reasonable) {
                mMobileLoginBtn.setEnabled(reasonable);
            }
        });

        RxView.clicks(mMobileLoginBtn).share().withLatestFrom(getFormItemsObservableList,
                new Func2<Void, MobileLoginInfo, MobileLoginInfo>() {
                    @Override
                    public MobileLoginInfo call(Void aVoid, MobileLoginInfo mobileLoginInfos) {
                        return mobileLoginInfos;
                    }
                }).filter(new Func1<MobileLoginInfo, Boolean>() {
                    @Override
                    public Boolean call(MobileLoginInfo mobileLoginInfos) {
                        // Rechecks the live widget text at click time, requiring the country code
                        // only when that feature is on, so a click with an emptied field does
                        // nothing.
                        if (ThemeConfig.isCountryCodeEnabled()) {
                            return !(TextUtils.isEmpty(mTvCountryCode.getText())
                                    || TextUtils.isEmpty(mTvPhone.getText())
                                    || TextUtils.isEmpty(mTvMsgCode.getText()));
                        } else {
                            return !(TextUtils.isEmpty(mTvPhone.getText())
                                    || TextUtils.isEmpty(mTvMsgCode.getText()));
                        }
                    }
                })
                .subscribe(new Action1<MobileLoginInfo>() {
                    @Override
                    public void call(MobileLoginInfo mobileLoginInfos) {
                        // The keyboard is hidden and the click tracked before routing. A listener
                        // from newInstance takes the form instead of the presenter, so exactly one
                        // of the two handles each login.
                        hideSoftKeyBoard();
                        EventTracker.onClick("40629608", "c_zh5uep1k", "b_ne4kyo73");
                        if(mLoginBtnClickListener != null) {
                            mLoginBtnClickListener.onMobileLoginClick(mobileLoginInfos);
                        } else {
                            mPresenter.doLoginWithMobile(mobileLoginInfos);
                        }
                    }
                });

        RxView.clicks(mMobileLoginWarningTv).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Delegates to forgetAccOrPwd from the base class.
                forgetAccOrPwd();
            }
        });
    }

    private void showCountryListPopupWindow() {
        // Does nothing when the feature is off (popup null) or the popup is already open.
        if (mCountryListPopup != null &&
                !mCountryListPopup.isShowing()) {

            // While the soft keyboard is up, a tap only hides it and returns, so a second tap is
            // needed to open the list.
            if (KeyboardUtils.isSoftInputShown(getActivity())) {
                KeyboardUtils.hideKeyboard(getActivity());
                return;
            }

            mCountryListPopup.show();
            mIvCountryArrow.setImageResource(PaladinResolver.resolve(R.drawable.epassport_ic_arrow_up));

            // The list view is asked for only after show, and a null result skips the item-click
            // wiring.
            ListView lv = mCountryListPopup.getListView();
            if (lv == null) {
                return;
            }

            // Each opening installs a new item-click handler on the list, which replaces the
            // adapter view's earlier listener.
            RxAdapterView.itemClicks(lv).subscribe(new Action1<Integer>() {
                @Override
                public void call(Integer integer) {

                    // Clears the first selected item and stops there, so at most one flag is
                    // cleared per pick. The clicked row is then marked, copied into mTvCountryCode
                    // and redrawn. Changing the code text re-emits retrieveInfoParams before
                    // dismiss resets the arrow.
                    for (PopupListAdapter.PopupListItem item : (List<PopupListAdapter.PopupListItem>) mCountryListAdapter.getItems()) {
                        if (item.isSelected()) {
                            item.setSelected(false);
                            break;
                        }
                    }

                    PopupListAdapter.PopupListItem item = mCountryListAdapter.getItem(integer);
                    item.setSelected(true);
                    mTvCountryCode.setText(item.getText());

                    mCountryListAdapter.notifyDataSetChanged();
                    mCountryListPopup.dismiss();
                }
            });

        }
    }

    /**
     * A no-op when country codes are disabled or the popup is closed; callable from outside the
     * fragment.
     */
    public void dismissPopupWindow(){
        if(mCountryListPopup != null && mCountryListPopup.isShowing()) {
            mCountryListPopup.dismiss();
        }
    }

    private void initView(View view) {
        mVGRegionCode = (ViewGroup) view.findViewById(R.id.biz_container_country);
        // Hidden with GONE so that, without country codes, the row takes no space and no picker is
        // wired in initEvent.
        mVGRegionCode.setVisibility(ThemeConfig.isCountryCodeEnabled() ? View.VISIBLE : View.GONE);

        mVGPhone = (ViewGroup) view.findViewById(R.id.biz_container_phone);
        mVGMsgCode = (ViewGroup) view.findViewById(R.id.biz_container_msgcode);
        mIvCountryArrow = (ImageView) view.findViewById(R.id.biz_ic_country_code_arrow);

        mTvCountryLeft = (TextView) view.findViewById(R.id.biz_tv_country_code_left);
        mTvPhoneLeft = (TextView) view.findViewById(R.id.biz_tv_phone_left);
        mTvMsgCodeLeft = (TextView) view.findViewById(R.id.biz_tv_msgcode_left);

        mTvCountryCode = (TextView) view.findViewById(R.id.biz_tv_country_code);
        mTvPhone = (AutoCompleteTextView) view.findViewById(R.id.biz_tv_phone);
        mTvMsgCode = (AutoCompleteTextView) view.findViewById(R.id.biz_tv_msgcode);

        mIvClearPhone = (ImageView) view.findViewById(R.id.biz_ic_clear_phone);
        mIvClearMsgCode = (ImageView) view.findViewById(R.id.biz_ic_clear_msgcode);
        mBtnSentMsgCode = (Button) view.findViewById(R.id.biz_btn_getCode);

        mMobileLoginBtn = (Button) view.findViewById(R.id.biz_login_btn_mobile);
        mMobileLoginBtn.setText(mLoginBtnTxt != null ? mLoginBtnTxt : getString(R.string.epassport_account_login));
        mMobileLoginBtn.setBackgroundResource(ThemeConfig.getButtonBackgroundRes());
        mMobileLoginWarningTv = (TextView) view.findViewById(R.id.biz_mobile_login_warning_tv);
        mWaimaiSignUpTv = (TextView) view.findViewById(R.id.biz_waimai_sign_up_tv);
        mWaimaiSignUpIcon = (ImageView) view.findViewById(R.id.biz_waimai_icon);
        mWaimaiSignUpTv.setTextColor(ContextCompat.getColor(getActivity(), ThemeConfig.getTextColorRes()));
        // Must run after the sign-up views are found, since it sets their visibility. The
        // warning's own visibility is set next, from its own theme flag and the same behaviorMark
        // == 0 test.
        initBottomWarning(mMobileLoginWarningTv);
        mMobileLoginWarningTv.setVisibility(ThemeConfig.isMobileLoginWarningShown() && behaviorMark == 0 ? View.VISIBLE : View.GONE);
        mMobileLoginWarningTv.setTextColor(ContextCompat.getColor(getActivity(), ThemeConfig.getTextColorRes()));
    }

    @Override
    public void smsAlreadySend() {
        // 验证码已发
        mBtnSentMsgCode.setText(R.string.epassport_retrieve_code_send);
        // Once the text no longer equals epassport_retrieve_code, the phone stream also reports
        // false, so the button stays off until countdown reaches zero.
        mBtnSentMsgCode.setEnabled(false);
    }

    @Override
    public void countdown(int timeleft) {
        // Each tick shows the remaining seconds through the epassport_timer_retry format. At 0
        // that text is replaced at once by the retrieve-code label and the button is enabled,
        // regardless of whether the current phone number is valid.
        mBtnSentMsgCode.setText(String.format(Locale.getDefault(),
                ResourceUtils.getString(R.string.epassport_timer_retry), timeleft));
        if (timeleft == 0) {
            mBtnSentMsgCode.setText(R.string.epassport_retrieve_code);
            mBtnSentMsgCode.setEnabled(true);
        }
    }

    /** A weak password goes to the change-password screen with this fragment's mark. */
    @Override
    public void redirectToChangePwd() {
        redirectToChangePwd(behaviorMark);
    }

    @Override
    public void saveAccountInfo(User user) {
        // Persists the logged-in user through UserStorage with this fragment's context, so it must
        // be attached when the presenter calls this.
        UserStorage.saveUser(getContext(), user);
    }

    public void setLoginBtnTxt(String text) {
        // Valid only after initView, when the button field is set. The text is not written to
        // mLoginBtnTxt or the arguments, so a recreated view shows the argument text again.
        mMobileLoginBtn.setText(text);
    }

}
