/*
 * Runs a forgotten-password flow whose mode comes from the LAUNCH_TYPE intent extra. Account mode
 * asks for a business account, verifies a captcha, then sets a new password. Phone mode verifies
 * an SMS code, lets the user pick an account from a list, then resets its password. Tenant mode
 * returns the picked account to the caller. The screens sit in a ViewFlipper whose index mirrors
 * mPosition; only showNextPager advances it, and stepPosition then updates the shared commit
 * button, step header and page tracking. The commit button dispatches on mode and mPosition to the
 * presenter, and customer-account callbacks are forwarded to a ByAccountDelegate.
 */
package com.meituan.epassport.modules.password.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.base.BaseActivity;
import com.meituan.epassport.base.ApiProvider;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.core.extra.InputExtras;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.dialog.SimpleDialogFragment;
import com.meituan.epassport.manage.customer.WorkType;
import com.meituan.epassport.libcore.modules.customerplatform.manager.byaccount.ByAccountDelegate;
import com.meituan.epassport.libcore.modules.customerplatform.manager.byaccount.CustomerAcctDelegate;
import com.meituan.epassport.libcore.modules.customerplatform.model.CustomerAccountInfo;
import com.meituan.epassport.modules.password.PasswordContract;
import com.meituan.epassport.manage.forgot.model.AccInfo;
import com.meituan.epassport.modules.password.model.PhoneInfo;
import com.meituan.epassport.modules.password.presenter.PasswordPresenterImpl;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.epassport.track.EventTracker;
import com.meituan.epassport.utils.ClearButtonBinder;
import com.meituan.epassport.utils.DialUtils;
import com.meituan.epassport.utils.KeyboardUtils;
import com.meituan.epassport.utils.KeyboardVisibilityHelper;
import com.meituan.epassport.utils.PhoneUtils;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtils2;
import com.meituan.epassport.widgets.StepView;
import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter;
import com.sankuai.meituan.merchant.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Acts as the PasswordView for the presenter, and as the keyboard listener so the country-code
 * popup can follow keyboard changes.
 */
@Deprecated
public class FindPassWordActivity extends BaseActivity implements
        PasswordContract.PasswordView,
        KeyboardVisibilityHelper.KeyboardVisibilityListener {

    public static final int LOGIN_REQUEST = 1;

    /**
     * Intent extra key read once in onCreate; when it is absent the screen falls back to
     * TYPE_ACCOUNT, and a value matching none of the three types takes no branch in switchMode.
     */
    public static final String LAUNCH_TYPE = "launch_type";
    public static final int TYPE_ACCOUNT = 1;
    public static final int TYPE_PHONE = 2;
    public static final int TYPE_TENANT = 3;

    private static final String TAG = FindPassWordActivity.class.getSimpleName();

    private View mCodeLayout;
    private EditText mCodeEdit;
    private TextView mCodeText;
    private TextView mAccountText;
    private EditText mAccountEdit;
    private Button mCommitBtn;
    private TextView mChooseViewHint;
    private ListView mAccountList;
    private LinearLayout mAccountCheck;
    private LinearLayout mCaptcha;
    private EditText mCaptchaEdit;
    private Button mCaptchaBtn;
    private Button mCaptchaPhoneBtn;
    private EditText mResetPwdEdit;
    private PasswordContract.PasswordPresenter mPresenter;
    private StepView.StepAdapter mStepAdapter;
    private StepView mStepView;
    private TextView mCaptchaPhone;
    /**
     * Launch mode fixed in onCreate; every dispatch in this class (commit button, list clicks,
     * step visibility, tracking ids) branches on it.
     */
    private int mModeType;
    private ImageView mIvClearFirstOne;
    private ImageView mIvClearFirstTwo;
    private ImageView mIvClearSecondOne;
    private ImageView mIvClearThirdOne;
    private KeyboardVisibilityHelper mKeyboardDetector;
    /**
     * Mirrors the latest keyboard state reported to onVisibilityChanged; showPopupWindow reads it
     * to decide whether a tap hides the keyboard or opens the popup.
     */
    private boolean isKeyboardVisible;
    private TextView mCallService;
    private TextView mPhoneInactive1;
    private TextView mPhoneInactive2;
    private LinearLayout mHeadCodeLayout;
    private TextView mHeadCode;
    private RelativeLayout mHeadCodeArrow;
    private PopupListAdapter mCountryListAdapter;
    private ListPopupWindow mCountryListPopup;
    private ImageView mIvArrow;
    private ViewFlipper mFlipper;
    /**
     * Index of the current flipper child, from 0 to 2; only showNextPager increments it, and both
     * commit handlers switch on it.
     */
    private int mPosition;
    private TextView mAnotherWayTv;
    private ToggleButton passwordEye;
    /**
     * Receives the customer-account callbacks at the end of this class; it is built last in
     * onCreate because it needs the presenter created there.
     */
    private CustomerAcctDelegate findCustomerAcctByAcctViewDelegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before findView, and findView must run before switchMode and
        // setListener, because both use the fields it fills.
        initContentView(R.layout.epassport_pass_word_activity, true);
        showBackButton();
        setBackButtonImage(ThemeConfig.getBackButtonIcon());
        // A missing extra yields TYPE_ACCOUNT, so callers that only want the account flow can
        // start the screen without extras.
        mModeType = getIntent().getIntExtra(LAUNCH_TYPE, TYPE_ACCOUNT);
        mPresenter = createPresenter();
        findView();
        switchMode();
        setListener();
        findCustomerAcctByAcctViewDelegate = new ByAccountDelegate(this, mPresenter, WorkType.FORGET_PASSWORD, getSupportFragmentManager());
    }

    public PasswordContract.PasswordPresenter createPresenter() {
        return new PasswordPresenterImpl(this, ApiProvider.getApi());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Presenter subscriptions are dropped on pause rather than on destroy, so requests still
        // running when the screen leaves the foreground are not delivered.
        mPresenter.unsubscribe();
    }

    private void findView() {
        mStepView = (StepView) findViewById(R.id.step_header);
        mIvClearFirstOne = findViewById(R.id.biz_iv_clear_one);
        mIvClearFirstTwo = findViewById(R.id.biz_iv_clear_two);
        mCodeLayout = findViewById(R.id.biz_code_layout);
        mCodeText = findViewById(R.id.code_text);
        mCodeEdit = findViewById(R.id.code_edit);
        mAccountText = findViewById(R.id.account_text);
        mAccountEdit = findViewById(R.id.account_edit);
        mCaptchaPhoneBtn = findViewById(R.id.code_btn);

        // Caps the top field at 15 characters; it holds the business number in account mode and
        // the phone number in the other modes.
        mCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        mHeadCodeLayout = (LinearLayout) findViewById(R.id.head_code_layout);
        mHeadCodeArrow = (RelativeLayout) findViewById(R.id.head_code_arrow);
        mHeadCode = (TextView) findViewById(R.id.head_code);
        mIvArrow = (ImageView) findViewById(R.id.biz_ic_arrow);
        mIvClearSecondOne = (ImageView) findViewById(R.id.biz_iv_clear_second_one);
        mPhoneInactive1 = findViewById(R.id.btn_phone_inactive_first);
        mPhoneInactive1.setVisibility(ThemeConfig.isPhoneInactiveVisible() ? View.VISIBLE : View.GONE);
        mAccountCheck = findViewById(R.id.account_check);
        mAccountList = findViewById(R.id.account_list);
        mChooseViewHint = findViewById(R.id.choose_account_hint);
        mCaptcha = findViewById(R.id.captcha);
        mCaptchaPhone = findViewById(R.id.captcha_phone);
        mCaptchaEdit = findViewById(R.id.captcha_edit);
        mCaptchaBtn = findViewById(R.id.captcha_btn);
        mIvClearThirdOne = (ImageView) findViewById(R.id.biz_iv_clear_third_one);
        mPhoneInactive2 = findViewById(R.id.btn_phone_inactive_second);
        mPhoneInactive2.setVisibility(ThemeConfig.isPhoneInactiveVisible() ? View.VISIBLE : View.GONE);
        mResetPwdEdit = findViewById(R.id.reset_password);
        // A password length cap of 16 is applied only when the global password mode is non-zero;
        // in mode 0 the field keeps whatever limits the layout gives it.
        if (AccountGlobal.INSTANCE.getAccountParams().getPasswordMode() != 0) {
            InputExtras.limitLength(mResetPwdEdit, 16);
        }
        passwordEye = findViewById(R.id.password_eye);

        mCommitBtn = findViewById(R.id.commit_btn);
        mCommitBtn.setBackgroundResource(ThemeConfig.getButtonBackground());
        mCallService = findViewById(R.id.call_service);
        mCallService.setTextColor(ContextCompat.getColor(this, ThemeConfig.getThemeColor()));
        mFlipper = findViewById(R.id.mFlipper);
        mAnotherWayTv = findViewById(R.id.another_way_tv);
    }

    @Override
    public void showNextPager() {
        // Stops at the last step (index 2), so extra calls from the presenter or the list cannot
        // flip past the reset-password page.
        if (mPosition == 2) return;
        mPosition++;
        mFlipper.showNext();
        // Flipping first and then calling stepPosition keeps the visible page, the step header and
        // the tracking in step with mPosition.
        stepPosition(mPosition);
    }

    /**
     * Relabels the shared two-field form for the launch mode and builds a step adapter. It then
     * resets the header to step 0 with the commit button disabled until a text watcher enables it.
     */
    private void switchMode() {
        if (mModeType == TYPE_ACCOUNT) {
            // In account mode the business-number row follows the theme; the account text watcher
            // checks the same flag to decide whether both fields must be filled.
            mCodeLayout.setVisibility(ThemeConfig.isBizCodeVisible() ? View.VISIBLE : View.GONE);
            setToolbarTitle(R.string.epassport_forget_password);
            mAccountText.setText(R.string.epassport_business_account);
            mCodeText.setText(R.string.epassport_business_number);
            mCodeEdit.setHint(R.string.epassport_please_input_bus_num);
            mAccountEdit.setHint(R.string.epassport_please_input_bus_acc);
            mCaptchaPhoneBtn.setVisibility(View.GONE);
            mHeadCodeLayout.setVisibility(View.GONE);
            // Account mode reuses the second field as a free-text account name, so it takes the
            // email-address keyboard variant instead of a numeric one.
            mAccountEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            mAccountCheck.setVisibility(View.GONE);
            mCaptcha.setVisibility(View.VISIBLE);
            // With the empty title table, every non-negative position falls through to null, so
            // the header shows its three steps without titles from this adapter.
            mStepAdapter = new StepView.StepAdapter() {

                public int[] stepTitleIds = new int[]{};

                @Override
                public String getStepTitle(int position) {
                    if (position < stepTitleIds.length) {
                        return getString(stepTitleIds[position]);
                    }
                    return null;
                }

                @Override
                public int getCount() {
                    return 3;
                }
            };
            mPhoneInactive1.setVisibility(View.GONE);
        } else if (mModeType == TYPE_PHONE) {
            mCodeLayout.setVisibility(View.VISIBLE);
            setToolbarTitle(R.string.epassport_forget_acc_pw);
            mCodeText.setText(R.string.epassport_phone_number);
            mAccountText.setText(R.string.epassport_captcha_number);
            mCodeEdit.setHint(R.string.epassport_please_input_phone_number);
            mAccountEdit.setHint(R.string.epassport_please_captcha_number);
            mCaptchaPhoneBtn.setVisibility(View.VISIBLE);
            // The country-code picker is shown only when the theme allows it, but initPopupWindow
            // still runs so mHeadCode gets a selected code for getInterCode.
            mHeadCodeLayout.setVisibility(ThemeConfig.isCountryCodeVisible() ? View.VISIBLE : View.GONE);
            initPopupWindow();
            mAccountCheck.setVisibility(View.VISIBLE);
            mCaptcha.setVisibility(View.GONE);
            mStepAdapter = new StepView.StepAdapter() {

                public int[] stepTitleIds = new int[]{};

                @Override
                public String getStepTitle(int position) {
                    if (position < stepTitleIds.length) {
                        return getString(stepTitleIds[position]);
                    }
                    return null;
                }

                @Override
                public int getCount() {
                    return 3;
                }
            };
            mPhoneInactive1.setVisibility(View.VISIBLE);
            // In phone mode the first inactive-phone link hands off to the SDK phone-change flow
            // instead of to the presenter.
            mPhoneInactive1.setOnClickListener(v -> EPassportSDK.getInstance().changePhone(this));
        } else if (mModeType == TYPE_TENANT) {
            switchForgetTenant();
        }

        mStepView.setAdapter(mStepAdapter);
        stepPosition(0);
        mCommitBtn.setEnabled(false);
    }

    /**
     * Tenant mode reuses the phone layout and labels but declares only two steps, because picking
     * an account on step 1 finishes the screen with a result.
     */
    private void switchForgetTenant() {
        setToolbarTitle(R.string.epassport_forget_tenant);
        mCodeText.setText(R.string.epassport_phone_number);
        mAccountText.setText(R.string.epassport_captcha_number);
        mCodeEdit.setHint(R.string.epassport_please_input_phone_number);
        mAccountEdit.setHint(R.string.epassport_please_captcha_number);
        mCaptchaPhoneBtn.setVisibility(View.VISIBLE);
        mHeadCodeLayout.setVisibility(ThemeConfig.isCountryCodeVisible() ? View.VISIBLE : View.GONE);
        initPopupWindow();
        mAccountCheck.setVisibility(View.VISIBLE);
        mCaptcha.setVisibility(View.GONE);
        mStepAdapter = new StepView.StepAdapter() {

            public int[] stepTitleIds = new int[]{};

            @Override
            public String getStepTitle(int position) {
                if (position < stepTitleIds.length) {
                    return getString(stepTitleIds[position]);
                }
                return null;
            }

            @Override
            public int getCount() {
                return 2;
            }
        };
    }

    @Override
    public void showAccountList(AccInfo info) {
        // A null result, a null list or an empty list is ignored, so the list keeps whatever
        // adapter it had before.
        if (info == null || info.getList() == null || info.getList().isEmpty()) return;
        AccountAdapter adapter = new AccountAdapter();
        adapter.setData(info.getList());
        mAccountList.setAdapter(adapter);
    }


    //Edit Text Listener
    public static class SimpleTextWatcher implements TextWatcher {
        private SimpleTextWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    // 去掉首字符，截取到 '(' 之前作为区号
    private String getInterCode(String headcode) {
        // Empty header text falls back to the default country code. Otherwise the text must
        // contain '(' after its first character, or substring throws; for example "+86(...)"
        // yields "86".
        return !TextUtils.isEmpty(headcode) ? headcode.substring(1, headcode.indexOf('(')) : String.valueOf(CountryCodes.getDefaultCode());
    }

    /**
     * Builds the modal country-code list anchored under the header row. Its dismiss listener
     * restores the down arrow, so every way of closing the popup resets the icon.
     */
    private void initPopupWindow() {
        mCountryListPopup = new ListPopupWindow(this);
        mCountryListPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mCountryListPopup.setAnchorView(mHeadCodeLayout);
        mCountryListPopup.setModal(true);
        mCountryListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIvArrow.setImageResource(R.drawable.epassport_ic_arrow_down);
            }
        });
        mCountryListAdapter = new PopupListAdapter<>(this, PopupListAdapter.createItems(Arrays.asList(CountryCodes.CODES), true));
        mCountryListPopup.setAdapter(mCountryListAdapter);
        // The header starts with whatever item the adapter marks as selected, so the SMS and
        // verify calls always have a code to parse.
        mHeadCode.setText(mCountryListAdapter.getSelectedText());
    }

    /**
     * When the keyboard is up, the first tap only hides it; the popup opens on a later tap, after
     * onVisibilityChanged has cleared isKeyboardVisible.
     */
    public void showPopupWindow() {
        if (isKeyboardVisible) {
            KeyboardUtils.hideKeyboard(this);
        } else if (mCountryListPopup != null && !mCountryListPopup.isShowing()) {
            mCountryListPopup.show();
            mIvArrow.setImageResource(R.drawable.epassport_ic_arrow_up);
            ListView listView = mCountryListPopup.getListView();
            if (listView != null) {
                // The list view only exists after show(), so the item-click subscription is
                // attached here on each opening rather than in initPopupWindow.
                RxAdapterView.itemClicks(listView).subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer position) {
                        selectItem(position);
                    }

                    public void selectItem(Integer listItemPos) {
                        // Clears the first item marked as selected, so at most one country stays
                        // selected once the tapped item is marked.
                        for (PopupListAdapter.PopupListItem listItem : (List<PopupListAdapter.PopupListItem>) mCountryListAdapter.getItems()) {
                            if (listItem.isSelected()) {
                                listItem.setSelected(false);
                                break;
                            }
                        }
                        PopupListAdapter.PopupListItem listItem = mCountryListAdapter.getItem(listItemPos);
                        listItem.setSelected(true);
                        mHeadCode.setText(listItem.getText());
                        mCountryListAdapter.notifyDataSetChanged();
                        // Dismissing here triggers the dismiss listener set in initPopupWindow,
                        // which flips the arrow back down.
                        mCountryListPopup.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Wires every input: keyboard detection for the popup, commit dispatch, clear buttons,
     * Enter-to-commit, watchers that share the commit button's enabled state, list clicks, the two
     * SMS buttons, the service call and the password eye.
     */
    private void setListener() {
        mKeyboardDetector = new KeyboardVisibilityHelper();
        mKeyboardDetector.attach(this);
        // The listener is registered right after attach so onVisibilityChanged receives every
        // later keyboard change while the country popup may be open.
        mKeyboardDetector.setVisibilityListener((KeyboardVisibilityHelper.KeyboardVisibilityListener) this);
        mHeadCodeArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });
        mCommitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(FindPassWordActivity.this);
                // Tenant mode shares the phone handler because both verify a phone and SMS code on
                // step 0.
                if (mModeType == TYPE_PHONE)
                    clickPhoneCommitBtn();
                else if (mModeType == TYPE_ACCOUNT)
                    clickAccountCommitBtn();
                else if (mModeType == TYPE_TENANT)
                    clickPhoneCommitBtn();
            }
        });

        mAccountEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // With the business number visible, account mode needs both fields filled;
                // otherwise the account field alone decides. The code watcher below checks the
                // mirror condition.
                if (ThemeConfig.isBizCodeVisible()) {
                    if (s.length() == 0 || mCodeEdit.length() == 0)
                        mCommitBtn.setEnabled(false);
                    else
                        mCommitBtn.setEnabled(true);
                } else {
                    mCommitBtn.setEnabled(s.length() != 0);
                }
            }
        });

        Observable<CharSequence> codeTextObservable = RxTextView.textChanges(mCodeEdit);
        Observable<CharSequence> accountTextObservable = RxTextView.textChanges(mAccountEdit);
        Observable<Boolean> codeViewFocusChangeEventObservable = RxView.focusChanges(mCodeEdit);
        Observable<Boolean> accountViewFocusChangeEventObservable = RxView.focusChanges(mAccountEdit);

        // Each clear icon follows its field's text and focus streams, and bindClear empties the
        // matching field when the icon is tapped.
        ClearButtonBinder.bindVisibility(mIvClearFirstOne, codeTextObservable, codeViewFocusChangeEventObservable);
        ClearButtonBinder.bindVisibility(mIvClearFirstTwo, accountTextObservable, accountViewFocusChangeEventObservable);
        ClearButtonBinder.bindClear(mIvClearFirstOne, mCodeEdit);
        ClearButtonBinder.bindClear(mIvClearFirstTwo, mAccountEdit);
        //设置软键盘点击事件
        mAccountEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter triggers a commit, so one press submits once.
                // Returning false still lets the field handle the key itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    mCommitBtn.performClick();
                }
                return false;
            }
        });

        Observable<CharSequence> captchaTextObservable = RxTextView.textChanges(mCaptchaEdit);
        Observable<Boolean> captchaViewFocusChangeEventObservable = RxView.focusChanges(mCaptchaEdit);

        ClearButtonBinder.bindVisibility(mIvClearSecondOne, captchaTextObservable,
                captchaViewFocusChangeEventObservable);
        ClearButtonBinder.bindClear(mIvClearSecondOne, mCaptchaEdit);
        mCaptchaEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    mCommitBtn.performClick();
                }
                return false;
            }
        });
        // Sends the account field's current text to the presenter, so this link works with
        // whatever has been typed on the first page.
        mPhoneInactive2.setOnClickListener(v -> mPresenter.handlePhoneInactive(ViewUtils.getTextString(mAccountEdit)));


        Observable<CharSequence> resetTextObservable = RxTextView.textChanges(mResetPwdEdit);
        Observable<Boolean> resetViewFocusChangeEventObservable = RxView.focusChanges(mResetPwdEdit);

        //设置软键盘回车事件
        mResetPwdEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    mCommitBtn.performClick();
                }
                return false;
            }
        });

        ClearButtonBinder.bindVisibility(mIvClearThirdOne, resetTextObservable, resetViewFocusChangeEventObservable);
        ClearButtonBinder.bindClear(mIvClearThirdOne, mResetPwdEdit);

        //设置软键盘回车事件
        mCaptchaEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    mCommitBtn.performClick();
                }
                return false;
            }
        });


        // On the captcha page the commit button is enabled exactly when a captcha has been typed.
        // Because every watcher writes the same button, the field edited last decides its state.
        mCaptchaEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                mCommitBtn.setEnabled(s.length() != 0);
            }
        });

        mResetPwdEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (s.length() == 0) {
                    mCommitBtn.setEnabled(false);
                } else {
                    mCommitBtn.setEnabled(true);
                }
            }
        });

        mCodeEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (ThemeConfig.isBizCodeVisible()) {
                    if (s.length() == 0 || mAccountEdit.length() == 0)
                        mCommitBtn.setEnabled(false);
                    else
                        mCommitBtn.setEnabled(true);
                }
                // Reduces to "valid phone number and the button shows the idle retrieve text".
                // During a countdown the label differs, so typing cannot re-enable the SMS button
                // early.
                mCaptchaPhoneBtn.setEnabled(!PhoneUtils.isPhoneNumber(s.toString()) ||
                        !TextUtils.equals(mCaptchaPhoneBtn.getText(),
                                getString(R.string.epassport_retrieve_code)) ? false : true);
            }
        });

        // List taps are handled only in phone and tenant modes. In account mode the list page is
        // never shown, since switchMode hides the account-check block.
        mAccountList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    final int position, long id) {
                if (mModeType == TYPE_PHONE) {
                    // Advancing before the account is read is harmless because the presenter only
                    // needs login and part key later, when the reset is committed on step 2.
                    showNextPager();
                    AccInfo.Account account = (AccInfo.Account) parent.getAdapter().getItem(position);
                    if (account != null) {
                        mPresenter.setLogin(account.login);
                        mPresenter.setPartKey(account.part_key);
                    }
                }
                if (mModeType == TYPE_TENANT) {
                    Intent intent = new Intent();
                    AccInfo.Account account = (AccInfo.Account) parent.getAdapter().getItem(position);
                    // Tenant mode ends here and hands the picked account's part key and login back
                    // to the caller under the "tenant" and "login" extras.
                    intent.putExtra("tenant", account.part_key);
                    intent.putExtra("login", account.login);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        mCaptchaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.sendCaptcha(false);
            }
        });

        mCaptchaPhoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = mCodeEdit.getText().toString();
                // An empty phone shows a prompt and stops. The presenter only receives a non-empty
                // phone with the area code parsed from the header.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils2.show(view.getContext(), ResourceUtils.getString(R.string.epassport_please_input_phone_number));
                    return;
                }
                mPresenter.sendSmsCode(phone, getInterCode(mHeadCode.getText().toString()));
            }
        });
        mCallService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialUtils.dial(FindPassWordActivity.this, AccountGlobal.INSTANCE.getAccountParams().getServicePhone());
            }
        });
        setToggleEyeListener();
        // The alternative-way link appears only in phone mode and only when the theme supplies
        // both the text and the click listener.
        if (mModeType == TYPE_PHONE && !TextUtils.isEmpty(ThemeConfig.getAnotherWayText())
                && ThemeConfig.getAnotherWayListener() != null) {
            mAnotherWayTv.setVisibility(View.VISIBLE);
            mAnotherWayTv.setText(ThemeConfig.getAnotherWayText());
            mAnotherWayTv.setTextColor(ContextCompat.getColor(this, ThemeConfig.getThemeColor()));
            mAnotherWayTv.setOnClickListener(ThemeConfig.getAnotherWayListener());
        }
    }

    /**
     * Applies per-step button rules. Step 0 shows the commit button. Step 1 disables it, hides it
     * in phone and tenant modes (the list drives progress), and changes the hint in tenant mode.
     * Step 2 relabels it as confirm and disables it until a password is typed.
     */
    private void stepPosition(int stepPosition) {
        if (stepPosition == 0) {
            mCommitBtn.setVisibility(View.VISIBLE);
        } else if (stepPosition == 1) {
            mCommitBtn.setEnabled(false);
            mCommitBtn.setVisibility(mModeType == TYPE_PHONE ? View.GONE : View.VISIBLE);
            if (mModeType == TYPE_TENANT) {
                mCommitBtn.setVisibility(View.GONE);
                mChooseViewHint.setText(getString(R.string.epassport_find_tenant_id));
            }
        } else if (stepPosition == 2) {
            mCommitBtn.setText(ResourceUtils.getString(R.string.epassport_dialog_sure));
            mCommitBtn.setEnabled(false);
            mCommitBtn.setVisibility(View.VISIBLE);
        }
        // 如果未获取到客服电话，在UI界面不显示该入口
        if (mModeType == TYPE_ACCOUNT && mPosition == 1
                && AccountGlobal.INSTANCE.isServicePhone()) {
            mCallService.setVisibility(View.VISIBLE);
            mCallService.setTextColor(ContextCompat.getColor(this, ThemeConfig.getThemeColor()));
        } else {
            mCallService.setVisibility(View.GONE);
        }
        // Closes tracking for the previous step and opens the new one. On step 0 the previous
        // index is -1, which exitTrack ignores.
        exitTrack(stepPosition - 1);
        enterTrack(stepPosition);
        mStepView.setStepPosition(stepPosition);
    }

    /**
     * Each account-mode step sends only that page's input to the presenter; mPosition itself moves
     * only when showNextPager is called back.
     */
    private void clickAccountCommitBtn() {
        switch (mPosition) {
            case 0:
                mPresenter.checkAccount(mCodeEdit.getText().toString(), mAccountEdit.getText().toString());
                break;
            case 1:
                mPresenter.verifyCaptcha(mCaptchaEdit.getText().toString());
                break;
            case 2:
                mPresenter.resetAccountPassword(mResetPwdEdit.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Step 1 has no case because its commit button is hidden in phone and tenant modes; progress
     * there comes from tapping an account in the list.
     */
    private void clickPhoneCommitBtn() {
        switch (mPosition) {
            case 0:
                String account = mAccountEdit.getText().toString();
                String phone = mCodeEdit.getText().toString();
                String areaCode = getInterCode(mHeadCode.getText().toString());
                mPresenter.verifySmsCode(account, phone, areaCode);
                break;
            case 2:
                mPresenter.resetPhonePassword(mResetPwdEdit.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void getMaskPhoneSuccess(PhoneInfo info) {
        // Fills the captcha page's prompt by inserting the presenter's masked mobile number into
        // the formatted string resource.
        mCaptchaPhone.setText(String.format(getString(R.string.epassport_phone_captcha), info.maskMobile));
    }

    @Override
    public void showToast(String msg) {
        ToastUtils2.show(this, msg);
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void countdownSmsPassword() {
        countdown(mCaptchaBtn);
    }

    @Override
    public void countdownSmsCode() {
        countdown(mCaptchaPhoneBtn);
    }

    /**
     * Disables the button and shows the sent label. Ticks start 2 seconds later and count 60, 59 …
     * 0 once per second; takeUntil passes 0 and completes, so the last tick, about 62 seconds in,
     * restores the retrieve label and re-enables the button.
     */
    private void countdown(final Button button) {
        button.setText(R.string.epassport_retrieve_code_send);
        button.setEnabled(false);
        Observable.interval(2, 1, TimeUnit.SECONDS)
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long aLong) {
                        // The interval counts up from 0, so subtracting from 60 turns it into the
                        // remaining seconds: tick 0 shows 60, tick 60 shows 0.
                        return 60 - aLong.intValue();
                    }
                })
                .takeUntil(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer integer) {
                        return integer == 0;
                    }
                })
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        button.setText(String.format(Locale.getDefault(),
                                ResourceUtils.getString(R.string.epassport_timer_retry), integer));
                        if (integer == 0) {
                            // This overwrites the retry text set just above, leaving the label the
                            // phone watcher compares against, so editing the phone after the
                            // countdown can enable the button again.
                            button.setText(R.string.epassport_retrieve_code);
                            button.setEnabled(true);
                        }
                    }
                });
    }


    /**
     * Maps each eye click to the toggle's checked state and switches the password field between
     * visible and masked text.
     */
    private void setToggleEyeListener() {
        RxView.clicks(passwordEye)
                .map(new Func1<Void, Boolean>() {
                    public Boolean call(Void aVoid) {
                        return passwordEye.isChecked();
                    }
                }).subscribe(new Action1<Boolean>() {
            public void call(Boolean aBoolean) {
                applyInputType(aBoolean);
            }

            public void applyInputType(Boolean aBoolean) {
                if (aBoolean) {
                    mResetPwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                } else {
                    mResetPwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                Editable editable = mResetPwdEdit.getText();
                // Changing the input type can move the cursor, so it is put back at the end of any
                // typed password.
                if (!TextUtils.isEmpty(editable)) {
                    Selection.setSelection(editable, editable.length());
                }
            }
        });
        // The synthetic click toggles the eye once and runs the subscription above, so the field's
        // input type matches the toggle from the start.
        passwordEye.performClick();
    }

    @Override
    public void showFinishDialog() {
        // A host-registered callback replaces the built-in success dialog and the tracking below,
        // so the host decides what happens after a reset.
        if (AccountGlobal.INSTANCE.mIForgotCallback != null) {
            AccountGlobal.INSTANCE.mIForgotCallback.onResetPasswordSuccess(this);
        } else {
            new SimpleDialogFragment.DialogBuilder()
                    .setContent(ResourceUtils.getString(R.string.epassport_modify_success_hint))
                    .setRightText(ResourceUtils.getString(R.string.epassport_i_know))
                    .setListener(new SimpleDialogFragment.ButtonListener() {
                        @Override
                        public void onLeftClick(View v, DialogFragment dialog) {

                        }

                        @Override
                        public void onRightClick(View v, DialogFragment dialog) {
                            // Only the right button acts: it closes the dialog and finishes the
                            // activity, ending the flow.
                            dialog.dismiss();
                            finish();
                        }
                    }).build().show(getSupportFragmentManager(), "FindPasswordSuccess");

            if (mModeType == TYPE_ACCOUNT) {
                EventTracker.trackEvent("", "", "");
            } else if (mModeType == TYPE_PHONE) {
                EventTracker.trackEvent("", "", "");
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean isKeyboardVisible) {
        // A visible popup is dismissed on each change and shown again only once the keyboard is
        // hidden, so it reopens in its new position and never stays over the keyboard.
        this.isKeyboardVisible = isKeyboardVisible;
        if (mCountryListPopup != null && mCountryListPopup.isShowing()) {
            mCountryListPopup.dismiss();
            if (!isKeyboardVisible)
                mCountryListPopup.show();
        }
    }

    @Override
    public void onGetCustomerAcctInfoByAcctSuccess(CustomerAccountInfo customerAcctInfo) {
        // These customer-account results come from the presenter and are all passed unchanged to
        // the delegate built in onCreate.
        findCustomerAcctByAcctViewDelegate.onGetCustomerAcctInfoByAcctSuccess(customerAcctInfo);
    }

    @Override
    public void onGetCustomerAcctInfoByAcctFailed(Throwable throwable) {
        findCustomerAcctByAcctViewDelegate.onGetCustomerAcctInfoByAcctFailed(throwable);
    }

    @Override
    public void onGetRequestCodeSuccess(String requestCode) {
        findCustomerAcctByAcctViewDelegate.onGetRequestCodeSuccess(requestCode);
    }

    @Override
    public void onGetRequestCodeFailed(Throwable e) {
        findCustomerAcctByAcctViewDelegate.onGetRequestCodeFailed(e);
    }

    @Override
    public void onGetResponseCodeSuccess(String responseCode) {
        findCustomerAcctByAcctViewDelegate.onGetResponseCodeSuccess(responseCode);
    }

    @Override
    public void onGetResponseCodeFailed() {
        findCustomerAcctByAcctViewDelegate.onGetResponseCodeFailed();
    }

    @Override
    public void onCheckPhoneSuccess(String accountId) {
        findCustomerAcctByAcctViewDelegate.onCheckPhoneSuccess(accountId);
    }

    @Override
    public void onCheckPhoneFailed(Throwable e) {
        findCustomerAcctByAcctViewDelegate.onCheckPhoneFailed(e);
    }

    /**
     * Picks the tracking page id by mode and then by step; steps without a case use the per-mode
     * default, and unknown modes use the final return.
     */
    private String getPageId(int position) {
        switch (mModeType) {
            case TYPE_ACCOUNT:
                switch (position) {
                    case 0:
                        return "";
                    case 1:
                        return "";
                }
                return "";
            case TYPE_PHONE:
                switch (position) {
                    case 0:
                        return "";
                    case 1:
                        return "";
                }
                return "";
            case TYPE_TENANT:
                switch (position) {
                    case 0:
                        return "";
                }
                return "";
        }
        return "";
    }

    /**
     * Same mode-then-step lookup as getPageId, producing the second argument for the page enter
     * and exit events.
     */
    private String getCid(int position) {
        switch (mModeType) {
            case TYPE_ACCOUNT:
                switch (position) {
                    case 0:
                        return "";
                    case 1:
                        return "";
                }
                return "";
            case TYPE_PHONE:
                switch (position) {
                    case 0:
                        return "";
                    case 1:
                        return "";
                }
                return "";
            case TYPE_TENANT:
                switch (position) {
                    case 0:
                        return "";
                }
                return "";
        }
        return "";
    }

    private void enterTrack(int position) {
        EventTracker.trackPageEnter(getPageId(position), getCid(position));
    }

    private void exitTrack(int position) {
        // Negative positions come from stepPosition(0) asking to close a step before the first,
        // and are skipped.
        if (position < 0) {
            return;
        }
        EventTracker.trackPageExit(getPageId(position), getCid(position));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes tracking for whatever step was on screen, pairing with the enter event sent when
        // that step was shown.
        exitTrack(mPosition);
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        return this;
    }
}
