/*
 * Runs a two-page registration screen: the first page takes a country code, phone number and SMS
 * code, the second an account name and password. onCreate builds the presenter, finds and sets up
 * the views, then wires RxBinding streams that enable buttons from field contents and forward
 * clicks to the presenter. pagerPosition, shared by the commit click handler, showNextPager and
 * stepPosition, decides whether a commit verifies the SMS code or submits the sign-up. The
 * SignUpView methods overridden here are the side handed to the presenter as this; they advance
 * the page, start the captcha countdown, show messages and pass the result on to a registered
 * sign-up callback or the plugin callbacks.
 */
package com.meituan.epassport.modules.signup.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.base.BaseActivity;
import com.meituan.epassport.base.ApiProvider;
import com.meituan.epassport.base.SchedulerProvider;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.dialog.SimpleDialogFragment;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.modules.signup.CaptchaCountdown;
import com.meituan.epassport.modules.signup.SignUpContract;
import com.meituan.epassport.modules.signup.presenter.SignUpPresenter;
import com.meituan.epassport.network.errorhanding.BizErrorHelper;
import com.meituan.epassport.plugins.callbacks.CallbackManager;
import com.meituan.epassport.plugins.callbacks.PluginStartEvent;
import com.meituan.epassport.theme.config.ThemeConfig;
import com.meituan.epassport.utils.ClearButtonBinder;
import com.meituan.epassport.utils.PhoneUtils;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtils2;
import com.meituan.epassport.utils.UserStorage;
import com.meituan.epassport.widgets.StepView;
import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter;
import com.sankuai.meituan.merchant.R;

import java.util.Arrays;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * 注册页
 */
@Deprecated
public class SignUpActivity extends BaseActivity implements SignUpContract.SignUpView{

    private StepView mStepView;
    private ViewFlipper mMFlipper;
    /**
     * Index of the flipper page on screen: 0 is the phone and SMS page, 1 the account and password
     * page. Only showNextPager raises it, and never past 1.
     */
    private int pagerPosition = 0;
    private ImageView mCodeArrow;
    private TextView mHeadCode;
    private EditText mPhoneEdit;
    private ImageView mClearOne;
    private EditText mMsgEdit;
    private Button mCaptchaBtn;
    private ImageView mClearTwo;
    private EditText mAccountEdit;
    private ImageView mClearAcc;
    private EditText mPasswordEdit;
    private ImageView mClearPassword;
    private ToggleButton mPasswordEye;
    private Button mCommitBtn;
    private ListPopupWindow mCountryListPopup;
    private PopupListAdapter<PopupListAdapter.PopupListItem> mCountryListAdapter;
    /**
     * Set in onCreate before any stream is subscribed, so every click handler below can call it
     * without a null check.
     */
    private SignUpContract.Presenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(
                R.layout.epassport_sign_up_activity, true);
        showBackButton();
        setBackButtonImage(ThemeConfig.getBackIcon());
        setToolbarTitle(R.string.epassport_sign_up);
        // Order matters here: the presenter must exist before subscribeEvent wires the clicks that
        // call it, findViews must fill the fields before initViews and subscribeEvent use them,
        // and stepPosition runs last so its disabling of the commit button wins over whatever the
        // freshly subscribed streams set.
        mPresenter = createPresenter();
        findViews();
        initViews();
        subscribeEvent();
        stepPosition(pagerPosition);
        // Tells plugin listeners the screen has started, once all views and streams are ready.
        CallbackManager.getInstance().post(new PluginStartEvent());
    }

    /**
     * Public factory that hands the presenter this view, the API and the scheduler provider.
     */
    public SignUpContract.Presenter createPresenter() {
        return new SignUpPresenter(this, ApiProvider.provideApi(), SchedulerProvider.getInstance());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lets the presenter drop its subscriptions whenever the screen leaves the foreground.
        mPresenter.unSubscribe();
    }

    private void findViews() {
        mStepView = (StepView) findViewById(R.id.step_header);

        mMFlipper = (ViewFlipper) findViewById(R.id.mFlipper);

        View interCodeLayout = findViewById(R.id.inter_code_layout);
        // The country code row is shown only when the theme allows it; when GONE it takes no
        // space, but mHeadCode is still filled and read when the SMS code is sent or checked.
        interCodeLayout.setVisibility(ThemeConfig.isInterCodeVisible() ? View.VISIBLE : View.GONE);
        mCodeArrow = (ImageView) findViewById(R.id.code_arrow);
        mHeadCode = (TextView) findViewById(R.id.head_code);
        mPhoneEdit = (EditText) findViewById(R.id.phone_edit);
        mMsgEdit = (EditText) findViewById(R.id.msg_edit);
        mCaptchaBtn = (Button) findViewById(R.id.captcha_btn);
        mClearOne = (ImageView) findViewById(R.id.clear_one);
        mClearTwo = (ImageView) findViewById(R.id.clear_two);
        mAccountEdit = (EditText) findViewById(R.id.account_edit);
        mClearAcc = (ImageView) findViewById(R.id.clear_acc);
        mPasswordEdit = (EditText) findViewById(R.id.password_edit);
        mClearPassword = (ImageView)findViewById(R.id.clear_password);
        mPasswordEye = (ToggleButton) findViewById(R.id.password_eye);
        mCommitBtn = (Button) findViewById(R.id.commit_btn);

        mCommitBtn.setBackgroundResource(ThemeConfig.getCommitButtonBackground());
    }

    private void initViews() {
        initPopupWindow();

        // Two steps, one per flipper page; a title is looked up by index into stepTitleIds, and
        // the bounds check returns null for any position past the array instead of throwing.
        mStepView.setAdapter(new StepView.StepAdapter() {
            private int[] stepTitleIds = new int[]{};

            @Override
            public String getStepTitle(int position) {
                if(position < stepTitleIds.length) {
                    return getString(stepTitleIds[position]);
                }
                return null;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });

        // Caps phone entry at 15 characters.
        mPhoneEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(15)});
    }

    private void subscribeEvent() {

        // share lets the clear button, the captcha rule and the commit rule all read the phone
        // text through one upstream subscription; the account stream below is shared for the same
        // reason.
        Observable<CharSequence> mobileTextObs = RxTextView.textChanges(mPhoneEdit).share();
        Observable<CharSequence> msgTextObs = RxTextView.textChanges(mMsgEdit);
        Observable<Boolean> mobileFocusChangeObs = RxView.focusChanges(mPhoneEdit);
        Observable<Boolean> msgFocusChangeObs = RxView.focusChanges(mMsgEdit);

        // Each clear icon is bound twice: once with its field's text and focus streams, and once
        // with the field itself.
        ClearButtonBinder.bind(mClearOne, mobileTextObs, mobileFocusChangeObs);
        ClearButtonBinder.bind(mClearTwo, msgTextObs, msgFocusChangeObs);

        ClearButtonBinder.bind(mClearOne, mPhoneEdit);
        ClearButtonBinder.bind(mClearTwo, mMsgEdit);

        Observable<CharSequence> accountTextObs = RxTextView.textChanges(mAccountEdit).share();
        Observable<CharSequence> passwordTextObs = RxTextView.textChanges(mPasswordEdit);
        Observable<Boolean> accountFocusChangeObs = RxView.focusChanges(mAccountEdit);
        Observable<Boolean> passwordFocusChangeObs = RxView.focusChanges(mPasswordEdit);

        ClearButtonBinder.bind(mClearAcc, accountTextObs, accountFocusChangeObs);
        ClearButtonBinder.bind(mClearPassword, passwordTextObs, passwordFocusChangeObs);

        ClearButtonBinder.bind(mClearAcc, mAccountEdit);
        ClearButtonBinder.bind(mClearPassword, mPasswordEdit);

        // The captcha button is enabled only for a valid phone number while the button's text
        // equals the retrieve-code string; any other text on the button keeps it disabled even for
        // a valid number.
        mobileTextObs.map(new Func1<CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence charSequence) {
                String mobile = charSequence.toString();
                return PhoneUtils.isValidPhone(mobile)
                        && TextUtils.equals(mCaptchaBtn.getText(), getString(R.string.epassport_retrieve_code));
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean enabled) {
                mCaptchaBtn.setEnabled(enabled);
            }
        });

        // Page-one rule for the commit button: both the phone and SMS fields must be non-empty and
        // the phone must pass PhoneUtils.isValidPhone.
        Observable.combineLatest(mobileTextObs, msgTextObs, new Func2<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence mobile, CharSequence msg) {
                return !TextUtils.isEmpty(mobile) &&
                        !TextUtils.isEmpty(msg) && PhoneUtils.isValidPhone(mobile.toString());
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean commitEnable) {
                mCommitBtn.setEnabled(commitEnable);
            }
        });

        RxView.clicks(mCaptchaBtn)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The country code is looked up from the header's displayed text and
                        // turned into a String by concatenating it with "".
                        mPresenter.sendSmsCode(mPhoneEdit.getText().toString(), CountryCodes.getCountryCode(mHeadCode.getText().toString()) + "");
                    }
                });

        RxView.clicks(mHeadCode)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showPopupWindow();
                    }
                });


        RxView.clicks(mCommitBtn)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // One commit button serves both pages, so pagerPosition picks the action:
                        // 0 verifies the SMS code, 1 submits account and password.
                        if(pagerPosition == 0) {
                            mPresenter.verifySmsCode(mMsgEdit.getText().toString(), mPhoneEdit.getText().toString(), CountryCodes.getCountryCode(mHeadCode.getText().toString()) + "");
                        } else if(pagerPosition == 1) {
                            mPresenter.signUp(mAccountEdit.getText().toString(), mPasswordEdit.getText().toString());
                        }
                    }
                });

        // Page-two rule for the same commit button: account and password both non-empty. Both
        // combineLatest streams write to mCommitBtn, so the latest emission from either one sets
        // its state.
        Observable.combineLatest(accountTextObs, passwordTextObs, new Func2<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence account, CharSequence password) {
                return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(password);
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean commitEnable) {
                mCommitBtn.setEnabled(commitEnable);
            }
        });

        RxView.clicks(mPasswordEye)
                .map(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        // Read after the click has already flipped the toggle, so true means the
                        // password should now be shown.
                        return mPasswordEye.isChecked();
                    }
                })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean checked) {
                        if (checked) {
                            // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD shows plain characters, while
                            // TYPE_TEXT_VARIATION_PASSWORD masks them.
                            mPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        } else {
                            mPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        }

                        // Changing the input type can move the cursor, so it is put back at the
                        // end of the text; an empty field has nowhere to place it.
                        Editable text = mPasswordEdit.getText();
                        if(!TextUtils.isEmpty(text)) {
                            Selection.setSelection(text, text.length());
                        }
                    }
                });
    }


    private void initPopupWindow() {
        // Modal popup anchored under the country code header, with a transparent background so
        // only the adapter's item views are drawn.
        mCountryListPopup = new ListPopupWindow(this);
        mCountryListPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mCountryListPopup.setAnchorView(mHeadCode);
        mCountryListPopup.setModal(true);
        // Resets the arrow to point down on every dismissal, whether by item pick or outside tap,
        // undoing the up arrow set in showPopupWindow.
        mCountryListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mCodeArrow.setImageResource(R.drawable.epassport_ic_arrow_down);
            }
        });

        // List items are built from CountryCodes.countryCodes.
        mCountryListAdapter = new PopupListAdapter<>(this, PopupListAdapter.buildItems(Arrays.asList(CountryCodes.countryCodes), true));
        mCountryListPopup.setAdapter(mCountryListAdapter);

        // The header starts with the adapter's selected item text, so header and list agree before
        // any pick.
        mHeadCode.setText(mCountryListAdapter.getSelectedText());
    }

    public void showPopupWindow() {
        // Returns early if the popup is not built yet or is already open, so a repeated tap
        // neither reshows it nor adds another item listener.
        if (mCountryListPopup == null || mCountryListPopup.isShowing()) {
            return;
        }

        mCountryListPopup.show();

        mCodeArrow.setImageResource(R.drawable.epassport_ic_arrow_up);

        // ListPopupWindow creates its ListView only in show(), which is why the item listener is
        // attached after showing.
        ListView listView = mCountryListPopup.getListView();
        if (listView != null) {
            RxAdapterView.itemClicks(listView).subscribe(new Action1<Integer>() {
                @Override
                public void call(Integer position) {

                    // Clears only the first selected item and stops, keeping at most one item
                    // selected before the new pick is marked.
                    for (PopupListAdapter.PopupListItem item : mCountryListAdapter.getItems()) {
                        if (item.isSelected()) {
                            item.setSelected(false);
                            break;
                        }
                    }

                    final PopupListAdapter.PopupListItem item = mCountryListAdapter.getItem(position);
                    item.setSelected(true);
                    mHeadCode.setText(item.getText());
                    // Redraws the list so the selection marks match, then closes the popup, which
                    // triggers the arrow reset.
                    mCountryListAdapter.notifyDataSetChanged();
                    mCountryListPopup.dismiss();
                }
            });
        }
    }


    @Override
    public void showNextPager() {
        // Stops at the last page, so extra calls leave the page and step header unchanged.
        if (pagerPosition < 1) {
            pagerPosition++;
            stepPosition(pagerPosition);
            mMFlipper.showNext();
        }
    }

    private void stepPosition(int position) {
        mStepView.setStepPosition(position);
        // Disabled on every step change; the new page's text streams must enable it again.
        mCommitBtn.setEnabled(false);
        if (position == 0) {
            mCommitBtn.setText(R.string.epassport_next_step);
        } else if (position == 1) {
            mCommitBtn.setText(R.string.epassport_sign_up);
            // Only the sign-up step lets the plugin callbacks restyle the commit button.
            CallbackManager.getInstance().getCallbacks().styleCommitButton(mCommitBtn);
        }
    }

    @Override
    public void countdownMsgCode() {
        // Delegates the countdown on the captcha button to CaptchaCountdown.
        CaptchaCountdown.start(mCaptchaBtn);
    }


    @Override
    public void showToast(String errMsg) {
        ToastUtils2.show(this, errMsg);
    }

    public ListPopupWindow getCountryListPopup() {
        return mCountryListPopup;
    }

    /**
     * Notice dialog with only a right button; tapping it closes the dialog and finishes the
     * activity, while the left handler does nothing.
     */
    public void showSuccessDialog() {
        new SimpleDialogFragment.DialogBuilder()
                .setContent(ResourceUtils.getString(R.string.epassport_register_normal))
                .setRightText(ResourceUtils.getString(R.string.epassport_i_know))
                .setListener(new SimpleDialogFragment.ButtonListener() {
                    @Override
                    public void onLeftClick(View v, DialogFragment dialog) {

                    }

                    @Override
                    public void onRightClick(View v, DialogFragment dialog) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .build()
                .show(getSupportFragmentManager(), "showSuccessDialog");
    }


    @Override
    public void signUpSuccess(User user) {
        // The user is saved before anyone is told of the success.
        UserStorage.save(this, user);
        // A one-off sign-up callback held in AccountGlobal takes precedence and is reset after it
        // runs; only when none is set do the plugin callbacks hear of the success.
        EPassportSDK.ISignUpCallback callback = AccountGlobal.INSTANCE.getSignUpCallback();
        if (callback != null) {
            callback.onSignUpSuccess(this, user);
            AccountGlobal.INSTANCE.resetSignUpCallback(this);
        } else {
            CallbackManager.getInstance().getCallbacks().notifySignUpSuccess(this, user);
        }
    }

    @Override
    public void signUpFailure(Throwable tr) {
        // Same routing as signUpSuccess: the one-off callback is used and reset if present,
        // otherwise the plugin callbacks are told.
        EPassportSDK.ISignUpCallback callback = AccountGlobal.INSTANCE.getSignUpCallback();
        if (callback != null) {
            callback.onSignUpFailure(this, tr);
            AccountGlobal.INSTANCE.resetSignUpCallback(this);
        } else {
            CallbackManager.getInstance().getCallbacks().notifySignUpFailure(this, tr);
        }
    }

    @Override
    public void handleThrowable(Throwable e) {
        // Error display is left entirely to BizErrorHelper.
        BizErrorHelper.handleThrowable(this, e);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the callback manager when the screen is destroyed, after the base class has run
        // its teardown.
        CallbackManager.getInstance().clear();
    }
}
