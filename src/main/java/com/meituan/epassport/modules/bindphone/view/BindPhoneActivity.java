/*
 * Drives a screen where the user binds a phone number by requesting an SMS code and then
 * submitting it. onCreate builds the views and creates the presenter. It then wires RxBinding
 * streams: text and focus changes of the phone and code fields drive the clear icons, the enabled
 * state of both buttons, and the latest RetrieveInfo and MobileLoginInfo, which button clicks pass
 * to the presenter. The presenter reports back through the BindPhoneView methods here, which run
 * the send-code countdown, show toasts, open a resume dialog, and hand bind results to a global
 * callback or a toast. An optional country-code popup, built only when the theme enables it, sets
 * the code text that both requests read.
 */
package com.meituan.epassport.modules.bindphone.view;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.base.ApiProvider;
import com.meituan.epassport.base.BaseActivity;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.dialog.BindResumeDialog;
import com.meituan.epassport.modules.bindphone.contract.BindPhonePresenter;
import com.meituan.epassport.modules.bindphone.contract.BindPhoneView;
import com.meituan.epassport.modules.bindphone.presenter.BindPhonePresenterImpl;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.RetrieveInfo;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.epassport.utils.ClearButtonBinder;
import com.meituan.epassport.utils.PhoneUtils;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtils2;
import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter;
import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter.PopupListItem;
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
public class BindPhoneActivity extends BaseActivity implements BindPhoneView {
    private Button mBtnSentMsgCode;
    private ViewGroup mVGPhone;
    private ViewGroup mVGMsgCode;
    private ImageView mIvClearPhone;
    private ImageView mIvClearMsgCode;
    private AutoCompleteTextView mTvPhone, mTvMsgCode;
    private TextView mForgetAccOrPwdMobile;
    private Button mCompleteBtn;
    private View mTvWaimaiSignUp;
    private ViewGroup mVGCountry;
    private PopupListAdapter mCountryListAdapter;
    private ListPopupWindow mCountryListPopup;
    private ImageView mIvCountryArrow;
    private TextView mTvCountryCode, mTvCountryLeft, mTvPhoneLeft, mTvMsgCodeLeft;
    private BindPhonePresenter mPresenter;
    /**
     * Null until showBindDialogFragment runs, and replaced by each call to it; protected, so
     * subclasses can reach it.
     */
    protected BindResumeDialog mBindResumeDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.epassport_mobile_login, true);

        showBackButton();
        setBackButtonImage(ThemeConfig.getBackIconRes());
        setToolbarTitle(getString(R.string.epassport_bind_phone));
        // Created before initEvent, whose click subscribers call mPresenter; initView must also
        // run before initEvent because every stream there binds to the views it looks up.
        mPresenter = createPresenter();
        initView();
        initEvent();
        setBackPressedCallback(AccountGlobal.INSTANCE.getBackPressedCallback());
    }

    /**
     * Public and non-final, so a subclass can override it to supply another presenter; onCreate
     * calls it once.
     */
    public BindPhonePresenter createPresenter() {
        return new BindPhonePresenterImpl(
                this,
                ApiProvider.getApi()
        );
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause to the presenter after the base class has handled it.
        mPresenter.onPause();
    }

    private void initEvent() {
        // RxTextView.textChanges emits the field's current text as soon as it is subscribed, so
        // every combineLatest below has a value from each source before the user types.
        final Observable<CharSequence> phoneText = RxTextView.textChanges(this.mTvPhone);
        final Observable<CharSequence> countryCodeText = RxTextView.textChanges(this.mTvCountryCode);
        final Observable<CharSequence> msgCodeText = RxTextView.textChanges(this.mTvMsgCode);
        mTvMsgCode.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter in the code field clicks the send-code button while it is enabled. Acting
                // only on ACTION_DOWN gives one click per press. Returning false leaves the key
                // unconsumed, so the field still handles it.
                if ((keyCode == KeyEvent.KEYCODE_ENTER)) {//Enter键值为66
                    if (event.getAction() == KeyEvent.ACTION_DOWN && mBtnSentMsgCode.isEnabled()) {
                        mBtnSentMsgCode.performClick();
                    }
                }
                return false;
            }
        });
        final Observable<Boolean> isFocusPhone = RxView.focusChanges(this.mTvPhone);
        final Observable<Boolean> isFocusMsgCode = RxView.focusChanges(this.mTvMsgCode);
        // Each clear icon's visibility is driven by both the text and the focus of its own field.
        ClearButtonBinder.bindVisibility(this.mIvClearPhone, phoneText, isFocusPhone);
        ClearButtonBinder.bindVisibility(this.mIvClearMsgCode, msgCodeText, isFocusMsgCode);
        ClearButtonBinder.bindClearAction(this.mIvClearPhone, mTvPhone);
        ClearButtonBinder.bindClearAction(this.mIvClearMsgCode, mTvMsgCode);
        // The popup and its click handlers exist only when the theme enables country codes;
        // otherwise mCountryListPopup stays null and showCountryListPopupWindow returns at once.
        if (ThemeConfig.isCountryCodeEnabled()) {
            mCountryListAdapter = new PopupListAdapter(
                    this,
                    PopupListAdapter.buildItems(Arrays.asList(CountryCodes.COUNTRIES), true)
            );
            mCountryListPopup = new ListPopupWindow(this);
            mCountryListPopup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NEEDED);
            // A ColorDrawable of 0 is fully transparent, so the popup window adds no background of
            // its own.
            mCountryListPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
            // Dismissal by any route, including a tap outside the modal popup or an item pick,
            // turns the arrow back down.
            mCountryListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mIvCountryArrow.setImageResource(R.drawable.epassport_ic_arrow_down);
                }
            });
            mCountryListPopup.setModal(true);
            mCountryListPopup.setAnchorView(mVGCountry);
            mCountryListPopup.setAdapter(mCountryListAdapter);
            // Seeds the code field from the adapter's selected item, which also makes
            // countryCodeText emit.
            mTvCountryCode.setText(mCountryListAdapter.getSelectedText());
            RxView.clicks(mTvCountryCode)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            showCountryListPopupWindow();
                        }
                    });
            RxView.clicks(mIvCountryArrow)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // Tapping the arrow rebuilds the items from CountryCodes.COUNTRIES
                            // before showing, while tapping the code text shows the adapter's
                            // existing items unchanged.
                            mCountryListAdapter.setItems(
                                    PopupListAdapter.buildItems(Arrays.asList(CountryCodes.COUNTRIES), true)
                            );
                            showCountryListPopupWindow();
                        }
                    });
        }

        // The send-code button is enabled only for a valid phone number while no countdown is running
        ArrayList<Observable<Boolean>> countDownList = new ArrayList<>();
        // The map reads the button text at the moment the phone text changes, so this test is
        // rechecked only on phone edits; countdown and setBtnEnabled set the enabled state
        // directly in between. Example: a valid number typed while the button reads the
        // retrieve_code string enables it, and the same edit while it shows a countdown or the
        // sent string disables it.
        countDownList.add(
                phoneText
                        .map(new Func1<CharSequence, Boolean>() {
                            @Override
                            public Boolean call(CharSequence charSequence) {
                                return !TextUtils.isEmpty(charSequence)
                                        && PhoneUtils.isValidPhone(charSequence.toString())
                                        && TextUtils.equals(mBtnSentMsgCode.getText(), getString(R.string.epassport_retrieve_code));
                            }
                        })
        );
        // With a single source, combineLatest just forwards each Boolean from args[0].
        Observable.combineLatest(countDownList, new FuncN<Boolean>() {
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

        ArrayList<Observable<?>> retrieveList = new ArrayList<>();
        retrieveList.add(phoneText);
        retrieveList.add(countryCodeText);
        // Including countryCodeText makes a country pick re-emit a RetrieveInfo, and the intercode
        // is parsed from mTvCountryCode's text at that moment. Unlike loginInfo, the intercode is
        // set even when country codes are disabled.
        Observable<RetrieveInfo> retrieveInfo = Observable.combineLatest(retrieveList, new FuncN<RetrieveInfo>() {
            @Override
            public RetrieveInfo call(Object... args) {
                RetrieveInfo retrieveInfo = new RetrieveInfo();
                retrieveInfo.setPartType(AccountGlobal.INSTANCE.getAccountParams().getPartType());
                retrieveInfo.setMobile(args[0].toString());
                retrieveInfo.setIntercode(CountryCodes.parseInterCode(mTvCountryCode.getText().toString()));
                return retrieveInfo;
            }
        });

        // withLatestFrom pairs each click with the newest RetrieveInfo and drops clicks that
        // arrive before retrieveInfo has emitted. The filter then drops an empty mobile, so the
        // presenter never receives a request without a number.
        RxView.clicks(mBtnSentMsgCode)
                            .share()
                            .withLatestFrom(retrieveInfo, new Func2<Void, RetrieveInfo, RetrieveInfo>() {
                                @Override
                                public RetrieveInfo call(Void aVoid, RetrieveInfo retrieveInfo) {
                                    return retrieveInfo;
                                }
                            })
                            .filter(new Func1<RetrieveInfo, Boolean>() {
                                @Override
                                public Boolean call(RetrieveInfo s) {
                                    return !TextUtils.isEmpty(s.getMobile());
                                }
                            })
                            .subscribe(new Action1<RetrieveInfo>() {
                                @Override
                                public void call(RetrieveInfo s) {
                                    mPresenter.requestSmsCode(s);
                                }
                            });
        // Recomputed on every phone or code edit. The intercode is parsed from the country field
        // only when country codes are enabled; otherwise it keeps MobileLoginInfo's default.
        Observable<MobileLoginInfo> loginInfo =
                        Observable
                                .combineLatest(
                                        phoneText,
                                        msgCodeText,
                                        new Func2<CharSequence, CharSequence, MobileLoginInfo>() {
                                            @Override
                                            public MobileLoginInfo call(CharSequence charSequence, CharSequence charSequence2) {
                                                MobileLoginInfo info = new MobileLoginInfo();
                                                if (ThemeConfig.isCountryCodeEnabled()) {
                                                    final int intercode = CountryCodes.parseInterCode(mTvCountryCode.getText().toString());
                                                    info.setInterCode(intercode);
                                                }
                                                info.setPartType(AccountGlobal.INSTANCE.getAccountParams().getPartType());
                                                info.setMobile(charSequence.toString());
                                                info.setSmsCode(charSequence2.toString());
                                                return info;
                                            }
                                        }
                                );
        List<Observable<Boolean>> loginBtnEnableList = new ArrayList<>();
        loginBtnEnableList.add(phoneText
                .map(new Func1<CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence s) {
                        return !TextUtils.isEmpty(s);
                    }
                }));
        loginBtnEnableList.add(msgCodeText
                .map(new Func1<CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence s) {
                        return !TextUtils.isEmpty(s);
                    }
                }));
        // Both fields must be non-empty. For example, phone "138" with an empty code gives true &&
        // false, so the complete button stays disabled. Unlike the send-code button, no phone
        // validity check applies here.
        Observable
                .<Boolean, Boolean, Boolean>combineLatest(loginBtnEnableList.get(0), loginBtnEnableList.get(1), new Func2<Boolean, Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean aBoolean, Boolean aBoolean2) {
                        return aBoolean && aBoolean2;
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        mCompleteBtn.setEnabled(aBoolean);
                    }
                });

        // Follows the same click pattern as the send-code button, but the filter checks the live
        // widgets rather than the paired MobileLoginInfo. It also requires a country code when
        // that feature is enabled.
        RxView.clicks(mCompleteBtn)
                            .share()
                            .withLatestFrom(loginInfo, new Func2<Void, MobileLoginInfo, MobileLoginInfo>() {
                                @Override
                                public MobileLoginInfo call(Void aVoid, MobileLoginInfo mobileLoginInfo) {
                                    return mobileLoginInfo;
                                }
                            })
                            .filter(new Func1<MobileLoginInfo, Boolean>() {
                                @Override
                                public Boolean call(MobileLoginInfo mobileLoginInfo) {
                                    if (ThemeConfig.isCountryCodeEnabled()) {
                                        return !TextUtils.isEmpty(mTvCountryCode.getText())
                                                && !TextUtils.isEmpty(mTvPhone.getText())
                                                && !TextUtils.isEmpty(mTvMsgCode.getText());
                                    }
                                    return !TextUtils.isEmpty(mTvPhone.getText())
                                            && !TextUtils.isEmpty(mTvMsgCode.getText());
                                }
                            })
                            .subscribe(new Action1<MobileLoginInfo>() {
                                @Override
                                public void call(MobileLoginInfo mobileLoginInfo) {
                                    mPresenter.bindPhone(mobileLoginInfo);
                                }
                            });
    }

    /**
     * Does nothing when country codes are disabled (no popup exists) or when the popup is already
     * showing.
     */
    public void showCountryListPopupWindow() {
        if (mCountryListPopup == null) return;
        if (!mCountryListPopup.isShowing()) {
            mCountryListPopup.show();
            mIvCountryArrow.setImageResource(R.drawable.epassport_ic_arrow_up);

            // The list view is read after show(), which builds it, so the item-click subscription
            // is made here, and a new one is made each time the popup opens.
            ListView lv = mCountryListPopup.getListView();
            if (lv != null) {
                RxAdapterView.itemClicks(lv)
                        .subscribe(new Action1<Integer>() {
                            @Override
                            public void call(Integer integer) {
                                // Clear the previous selection before marking the clicked item
                                for (PopupListItem item : (List<PopupListItem>) mCountryListAdapter.getItems()) {
                                    if (item.isSelected()) {
                                        item.setSelected(false);
                                        break;
                                    }
                                }

                                // Setting the code text makes retrieveInfo re-emit with the new
                                // intercode; loginInfo reads it at the next phone or code edit.
                                PopupListItem item = mCountryListAdapter.getItem(integer);
                                item.setSelected(true);

                                mTvCountryCode.setText(item.getText());

                                // notifyDataSetChanged redraws the rows with the new selection
                                // before dismiss, whose listener resets the arrow.
                                mCountryListAdapter.notifyDataSetChanged();

                                mCountryListPopup.dismiss();
                            }
                        });
            }
        }
    }

    private void initView() {
        this.mVGCountry = (ViewGroup) findViewById(R.id.biz_container_country
        );
        // Uses GONE when country codes are disabled, so the row takes no space.
        mVGCountry.setVisibility(ThemeConfig.isCountryCodeEnabled() ? View.VISIBLE : View.GONE);
        this.mVGPhone = (ViewGroup) findViewById(R.id.biz_container_phone
        );
        this.mVGMsgCode = (ViewGroup) findViewById(R.id.biz_container_msgcode
        );
        this.mIvCountryArrow = (ImageView) findViewById(R.id.biz_ic_country_code_arrow
        );
        this.mTvCountryLeft = (TextView) findViewById(R.id.biz_tv_country_code_left
        );
        this.mTvPhoneLeft = (TextView) findViewById(R.id.biz_tv_phone_left
        );
        this.mTvMsgCodeLeft = (TextView) findViewById(R.id.biz_tv_msgcode_left
        );
        this.mTvCountryCode = (TextView) findViewById(R.id.biz_tv_country_code
        );
        this.mTvPhone = (AutoCompleteTextView) findViewById(R.id.biz_tv_phone
        );
        this.mTvMsgCode = (AutoCompleteTextView) findViewById(R.id.biz_tv_msgcode
        );
        this.mIvClearPhone = (ImageView) findViewById(R.id.biz_ic_clear_phone
        );
        this.mIvClearMsgCode = (ImageView) findViewById(R.id.biz_ic_clear_msgcode
        );
        this.mBtnSentMsgCode = (Button) findViewById(R.id.biz_btn_getCode
        );
        this.mCompleteBtn = (Button) findViewById(R.id.biz_login_btn_mobile
        );
        // The mobile-login layout is reused: its login button becomes the complete button with the
        // theme's background, and its warning text is hidden below.
        this.mCompleteBtn.setText(getString(R.string.epassport_complete));
        this.mCompleteBtn.setBackgroundResource(ThemeConfig.getButtonBackgroundRes());
        mForgetAccOrPwdMobile = (TextView) findViewById(R.id.biz_mobile_login_warning_tv
        );
        mForgetAccOrPwdMobile.setVisibility(View.GONE);
        mTvWaimaiSignUp = findViewById(R.id.biz_waimai_sign_up_tv
        );
        // findViewById returns null when the id isn't in the inflated layout, hence the check.
        if (mTvWaimaiSignUp != null) {
            mTvWaimaiSignUp.setVisibility(View.GONE);
        }
    }

    @Override
    public void smsAlreadySend() {
        // Any text other than the retrieve_code string keeps later phone edits from re-enabling
        // the send-code button.
        mBtnSentMsgCode.setText(R.string.epassport_retrieve_code_send);
    }

    @Override
    public void setBtnEnabled(boolean enabled) {
        mBtnSentMsgCode.setEnabled(enabled);
    }

    @Override
    public void countdown(Integer integer) {
        // Example: countdown(30) shows the timer string formatted with 30 and leaves the enabled
        // state alone. countdown(0) formats once, then overwrites that text with the retrieve_code
        // string and enables the button, which restores the text test used by the phone stream.
        mBtnSentMsgCode.setText(String.format(Locale.getDefault(), ResourceUtils.getString(R.string.epassport_timer_retry), integer));
        if (integer == 0) {
            mBtnSentMsgCode.setText(R.string.epassport_retrieve_code);
            mBtnSentMsgCode.setEnabled(true);
        }
    }

    @Override
    public void showToast(String s) {
        ToastUtils2.show(this, s);
    }

    @Override
    public void bindSuccess(String userId) {
        // A registered callback takes the result and is then reset; without one, the screen shows
        // a success toast and closes itself.
        EPassportSDK.IBindPhoneCallback callback = AccountGlobal.INSTANCE.getBindPhoneCallback();
        if (callback != null) {
            callback.onBindPhoneSuccess(this, AccountGlobal.INSTANCE.getBindPhoneData(), userId);
            AccountGlobal.INSTANCE.resetBindPhoneCallback(this);
        } else {
            ToastUtils2.show(this, getString(R.string.epassport_bind_success));
            this.finish();
        }
    }

    @Override
    public void bindFailure(Throwable throwable) {
        // Without a callback, only a toast is shown and the screen stays open.
        EPassportSDK.IBindPhoneCallback callback = AccountGlobal.INSTANCE.getBindPhoneCallback();
        if (callback != null) {
            callback.onBindPhoneFailure(this, throwable);
            AccountGlobal.INSTANCE.resetBindPhoneCallback(this);
        } else {
            ToastUtils2.show(this, getString(R.string.epassport_bind_phone_failure_message));
        }
    }

    /**
     * Null when country codes are disabled, since the popup is created only in that case.
     */
    public ListPopupWindow getCountryListPopup() {
        return mCountryListPopup;
    }

    @Override
    public Observable<Void> publishBindObservable() {
        // Returns an empty stream, which completes without items, until showBindDialogFragment has
        // created a dialog.
        return mBindResumeDialog == null ? Observable.<Void>empty() : mBindResumeDialog.publishObservable();
    }

    @Override
    public void showBindDialogFragment(String message) {
        // Each call builds a new dialog and replaces the field, so publishBindObservable follows
        // the newest one; the message is passed in the "content" argument.
        mBindResumeDialog = new BindResumeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("content", message);
        mBindResumeDialog.setArguments(bundle);
        // commitAllowingStateLoss lets the add go through even after the activity state has been
        // saved, where commit would throw; the cost is that the added dialog may be lost when the
        // activity is restored.
        getSupportFragmentManager()
                .beginTransaction()
                .add(mBindResumeDialog, "resumeDialog")
                .commitAllowingStateLoss();
    }
}
