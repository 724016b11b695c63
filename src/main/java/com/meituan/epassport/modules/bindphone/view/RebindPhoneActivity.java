/*
 * Runs a two-step phone rebinding screen: the user first confirms the current number with an SMS
 * code, then enters a new number, picks a country code and confirms that number with a second
 * code. The current number and its country code arrive as intent extras, and a ViewFlipper plus a
 * step header show the current page, which is tracked in pagerPosition. RxBinding streams from the
 * text fields set whether the captcha and commit buttons are enabled, and button clicks go to the
 * BindPhoneContract presenter. The presenter answers through the View callbacks below, which
 * change button labels, move to the next page, show dialogs or pass customer-account results on to
 * a ByAccountDelegate.
 */
package com.meituan.epassport.modules.bindphone.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.base.BaseActivity;
import com.meituan.epassport.base.ApiProvider;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.CountryCodes;
import com.meituan.epassport.dialog.BindResumeDialog;
import com.meituan.epassport.dialog.SimpleDialogFragment;
import com.meituan.epassport.manage.customer.WorkType;
import com.meituan.epassport.libcore.modules.customerplatform.manager.byaccount.ByAccountDelegate;
import com.meituan.epassport.libcore.modules.customerplatform.manager.byaccount.CustomerAcctDelegate;
import com.meituan.epassport.libcore.modules.customerplatform.model.CustomerAccountInfo;
import com.meituan.epassport.modules.bindphone.BindPhoneContract;
import com.meituan.epassport.modules.bindphone.presenter.BindPhonePresenter;
import com.meituan.epassport.theme.ThemeConfig;
import com.meituan.epassport.utils.EPassportLogger;
import com.meituan.epassport.utils.ClearButtonBinder;
import com.meituan.epassport.utils.PhoneUtils;
import com.meituan.epassport.utils.ResourceUtils;
import com.meituan.epassport.utils.ToastUtil;
import com.meituan.epassport.utils.SessionManager;
import com.meituan.epassport.widgets.StepView;
import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

@Deprecated
public class RebindPhoneActivity extends BaseActivity
        implements BindPhoneContract.View {
    static {
        com.meituan.android.paladin.b.a("");
    }

    private StepView mStepView;
    private ViewFlipper mMFlipper;

    private EditText mOldPhoneEdit;
    private EditText mOldMsgEdit;
    private Button mOldCaptchaBtn;
    private ImageView mOldClearOne;
    private ImageView mOldClearTwo;

    private ImageView mCodeArrow;
    private TextView mHeadCode;
    private EditText mNewPhoneEdit;
    private EditText mNewMsgEdit;
    private Button mNewCaptchaBtn;
    private ImageView mNewClearOne;
    private ImageView mNewClearTwo;

    private ListPopupWindow mCountryListPopup;
    private PopupListAdapter mCountryListAdapter;

    private Button mCommitBtn;
    private BindPhoneContract.Presenter mPresenter;

    private TextView mPhoneInactive;

    /**
     * Stays null until showBindDialogFragment runs, and while it is null publishBindObservable
     * returns an empty stream.
     */
    protected BindResumeDialog mBindResumeDialog;

    /**
     * Current page: 0 while confirming the old number, 1 while entering the new one. The commit
     * click uses it to choose which verifySms call to make.
     */
    private int pagerPosition = 0;

    /**
     * Country code and number of the phone being replaced, read from the intent in findViews. They
     * are sent with the old-number SMS request and with the old-number check.
     */
    private int mInterCode;
    private String mPhoneNum;
    private CustomerAcctDelegate findCustomerAcctByAcctViewDelegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(com.meituan.android.paladin.b.a(com.sankuai.meituan.merchant.R.layout.epassport_rebind_activity), true);
        showBackButton();
        setBackButtonImage(ThemeConfig.getBackButtonImage());
        setToolbarTitle(com.sankuai.meituan.merchant.R.string.epassport_rebind_phone);
        // The presenter is built before subscribeEvent wires the click handlers, because those
        // handlers call it directly.
        mPresenter = createPresenter();
        // findViews must run before initViews, because initPopupWindow anchors the country list to
        // mHeadCode and writes its default text into it.
        findViews();
        initViews();
        subscribeEvent();
        // Runs after subscribeEvent, whose text streams emit each field's current text on
        // subscription and may enable the commit button. This call leaves the button disabled and
        // labels it as the next step.
        stepPosition(pagerPosition);
        setBackPressedCallback(AccountGlobal.INSTANCE.getBackPressedCallback());
        // Built last, from the same presenter. The customer-account callbacks at the end of the
        // class forward to it.
        findCustomerAcctByAcctViewDelegate = new ByAccountDelegate(this, mPresenter, WorkType.REBIND, getSupportFragmentManager());
    }

    public BindPhoneContract.Presenter createPresenter() {
        return new BindPhonePresenter(this, ApiProvider.getApi());
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.release();
    }

    private void findViews() {
        mStepView = findViewById(com.sankuai.meituan.merchant.R.id.step_header);
        mMFlipper = findViewById(com.sankuai.meituan.merchant.R.id.mFlipper);
        mOldPhoneEdit = findViewById(com.sankuai.meituan.merchant.R.id.old_phone_edit);
        mOldMsgEdit = findViewById(com.sankuai.meituan.merchant.R.id.old_msg_edit);
        mOldCaptchaBtn = findViewById(com.sankuai.meituan.merchant.R.id.old_captcha_btn);
        Intent intent = getIntent();
        if (intent != null) {
            mInterCode = intent.getIntExtra(CountryCodes.INTER_CODE_KEY, CountryCodes.getDefaultInterCode());
            mPhoneNum = intent.getStringExtra(CountryCodes.PHONE_KEY);
            // The old number is shown as "+<code> <number>", for example "+86 13800000000". The
            // validators in subscribeEvent strip everything up to the first space before checking
            // the number.
            mOldPhoneEdit.setText("+" + mInterCode + " " + mPhoneNum);
        }
        mOldClearOne = findViewById(com.sankuai.meituan.merchant.R.id.old_clear_one);
        mOldClearTwo = findViewById(com.sankuai.meituan.merchant.R.id.old_clear_two);

        findViewById(com.sankuai.meituan.merchant.R.id.inter_code_layout).setVisibility(ThemeConfig.isInterCodeEnabled()
                ? View.VISIBLE : View.GONE);

        mCodeArrow = findViewById(com.sankuai.meituan.merchant.R.id.code_arrow);
        mHeadCode = findViewById(com.sankuai.meituan.merchant.R.id.head_code);
        mNewPhoneEdit = findViewById(com.sankuai.meituan.merchant.R.id.new_phone_edit);
        mNewMsgEdit = findViewById(com.sankuai.meituan.merchant.R.id.new_msg_edit);
        mNewCaptchaBtn = findViewById(com.sankuai.meituan.merchant.R.id.new_captcha_btn);
        mNewClearOne = findViewById(com.sankuai.meituan.merchant.R.id.new_clear_one);
        mNewClearTwo = findViewById(com.sankuai.meituan.merchant.R.id.new_clear_two);
        mPhoneInactive = findViewById(com.sankuai.meituan.merchant.R.id.btn_phone_inactive);
        mPhoneInactive.setVisibility(ThemeConfig.isPhoneInactiveEnabled() ? View.VISIBLE : View.GONE);

        mCommitBtn = findViewById(com.sankuai.meituan.merchant.R.id.commit_btn);
        mCommitBtn.setBackgroundResource(ThemeConfig.getButtonBackground());
    }

    private void initViews() {
        initPopupWindow();

        // The header always reports two steps, one for each flipper page. A title is returned only
        // for positions inside stepTitles; any other position gets null.
        mStepView.setAdapter(new StepView.StepAdapter() {
            private int[] stepTitles = {

            };

            @Override
            public String getStepTitle(int position) {
                if (position < stepTitles.length) {
                    return getString(stepTitles[position]);
                }
                return null;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
    }

    private void subscribeEvent() {
        // 重新验证
        Observable<CharSequence> oldPhoneTextChange = RxTextView.textChanges(mOldPhoneEdit);
        Observable<CharSequence> oldSmsTextChange = RxTextView.textChanges(mOldMsgEdit);
        Observable<Boolean> oldPhoneFocusChange = RxView.focusChanges(mOldPhoneEdit);
        Observable<Boolean> oldSmsFocusChange = RxView.focusChanges(mOldMsgEdit);
        ClearButtonBinder.bindVisibility(mOldClearOne, oldPhoneTextChange, oldPhoneFocusChange);
        ClearButtonBinder.bindVisibility(mOldClearTwo, oldSmsTextChange, oldSmsFocusChange);
        ClearButtonBinder.bindClearAction(mOldClearOne, mOldPhoneEdit);
        ClearButtonBinder.bindClearAction(mOldClearTwo, mOldMsgEdit);

        oldPhoneTextChange.map(new Func1<CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence text) {
                String phone = text.toString();
                // Worked example: in "+86 13800000000" the first space is at index 3, so
                // substring(4) leaves "13800000000" for isValidPhone. Text with no space gives
                // indexOf -1, so substring(0) checks the whole string.
                phone = phone.substring(phone.indexOf(" ") + 1);
                return PhoneUtils.isValidPhone(phone);
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean enable) {
                EPassportLogger.log(
                        "", "mOldCaptchaBtn::enable=" + enable);
                mOldCaptchaBtn.setEnabled(enable);
            }
        });

        // On the first page, commit needs a non-empty code and a valid number after the same
        // prefix stripping. This stream writes the commit button's state again whenever either old
        // field changes.
        Observable.combineLatest(oldPhoneTextChange, oldSmsTextChange, new Func2<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence phoneText, CharSequence smsText) {
                String phoneStr = phoneText.toString();
                phoneStr = phoneStr.substring(phoneStr.indexOf(" ") + 1);
                EPassportLogger.log(
                        "", "phoneNum=" + phoneText + ",phoneStr=" + phoneStr);
                return !TextUtils.isEmpty(phoneText) && !TextUtils.isEmpty(smsText)
                        && PhoneUtils.isValidPhone(phoneStr);
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean enable) {
                EPassportLogger.log(""
                        , "mCommitBtn::enable=" + enable);
                mCommitBtn.setEnabled(enable);
            }
        });

        RxView.clicks(mOldCaptchaBtn).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Sends the number and code taken from the intent, not the display string in the
                // edit text. Every old-number call in this class passes false as the last flag,
                // and every new-number call passes true.
                mPresenter.requestSmsCode(mPhoneNum, "" + mInterCode, false);
            }
        });

        // 填写新手机号
        Observable<CharSequence> newPhoneTextChange = RxTextView.textChanges(mNewPhoneEdit).share();
        Observable<CharSequence> newSmsTextChange = RxTextView.textChanges(mNewMsgEdit);
        Observable<Boolean> newPhoneFocusChange = RxView.focusChanges(mNewPhoneEdit);
        Observable<Boolean> newSmsFocusChange = RxView.focusChanges(mNewMsgEdit);
        ClearButtonBinder.bindVisibility(mNewClearOne, newPhoneTextChange, newPhoneFocusChange);
        ClearButtonBinder.bindVisibility(mNewClearTwo, newSmsTextChange, newSmsFocusChange);
        ClearButtonBinder.bindClearAction(mNewClearOne, mNewPhoneEdit);
        ClearButtonBinder.bindClearAction(mNewClearTwo, mNewMsgEdit);

        RxView.clicks(mHeadCode).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showPopupWindow();
            }
        });

        newPhoneTextChange.map(new Func1<CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence phone) {
                // The new captcha button is enabled only when the number is valid and the button
                // shows the plain retrieve label. While a countdown has replaced that label,
                // typing keeps the button disabled.
                return PhoneUtils.isValidPhone(phone.toString())
                        && TextUtils.equals(mNewCaptchaBtn.getText(),
                        getString(com.sankuai.meituan.merchant.R.string.epassport_retrieve_code));
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean enable) {
                mNewCaptchaBtn.setEnabled(enable);
            }
        });

        // Both combineLatest streams write to mCommitBtn, so whichever page's fields changed most
        // recently decides its enabled state.
        Observable.combineLatest(newPhoneTextChange, newSmsTextChange, new Func2<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence mobileText, CharSequence smsText) {
                return !TextUtils.isEmpty(mobileText)
                        && !TextUtils.isEmpty(smsText)
                        && PhoneUtils.isValidPhone(mobileText.toString());
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean enable) {
                mCommitBtn.setEnabled(enable);
            }
        });

        RxView.clicks(mNewCaptchaBtn).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                mPresenter.requestSmsCode(mNewPhoneEdit.getText().toString(),
                        "" + CountryCodes.parseInterCode(mHeadCode.getText().toString()), true);
            }
        });

        RxView.clicks(mCommitBtn).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Before either check, the new captcha button gets back its retrieve label and is
                // enabled, so the new-number validator above can pass again on the next edit.
                countDownReset();
                if (pagerPosition == 0) {
                    mPresenter.verifySms(mOldMsgEdit.getText().toString(), mPhoneNum, "" + mInterCode, false);
                } else if (pagerPosition == 1) {
                    mPresenter.verifySms(mNewMsgEdit.getText().toString(), mNewPhoneEdit.getText().toString(),
                            "" + CountryCodes.parseInterCode(mHeadCode.getText().toString()), true);
                }
            }
        });

        RxView.clicks(mPhoneInactive).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                mPresenter.inactivePhone(null);
            }
        });

    }

    private void countDownReset() {
        mNewCaptchaBtn.setText(com.sankuai.meituan.merchant.R.string.epassport_retrieve_code);
        mNewCaptchaBtn.setEnabled(true);
    }

    private void initPopupWindow() {
        // A modal list anchored under the country-code label. Its dismiss listener turns the arrow
        // back down, the counterpart of showPopupWindow turning it up.
        mCountryListPopup = new ListPopupWindow(this);
        mCountryListPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mCountryListPopup.setAnchorView(mHeadCode);
        mCountryListPopup.setModal(true);
        mCountryListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mCodeArrow.setImageResource(com.meituan.android.paladin.b.a(com.sankuai.meituan.merchant.R.drawable.epassport_ic_arrow_down));
            }
        });
        mCountryListAdapter = new PopupListAdapter<>(this, PopupListAdapter.createItems(Arrays.asList(CountryCodes.COUNTRY_CODES), true));
        mCountryListPopup.setAdapter(mCountryListAdapter);
        // The label starts with the item the adapter reports as selected.
        mHeadCode.setText(mCountryListAdapter.getSelectedText());
    }

    public void showPopupWindow() {
        // Returns early while the list is already showing, so a second click on the label does not
        // open it again.
        if (mCountryListPopup == null || mCountryListPopup.isShowing()) {
            return;
        }
        mCountryListPopup.show();
        mCodeArrow.setImageResource(com.meituan.android.paladin.b.a(com.sankuai.meituan.merchant.R.drawable.epassport_ic_arrow_up));

        // ListPopupWindow only has a ListView once show has run, so the item-click subscription is
        // attached here, after show, and not in initPopupWindow.
        ListView listView = mCountryListPopup.getListView();
        if (listView != null) {
            RxAdapterView.itemClicks(listView)
                    .subscribe(new Action1<Integer>() {
                        @Override
                        public void call(Integer index) {
                            List<PopupListAdapter.PopupListItem> items = mCountryListAdapter.getItems();

                            // Clears the first selected item it finds, keeping at most one
                            // selection. It then marks the clicked row and copies its text to the
                            // label that the new-number requests parse.
                            for (PopupListAdapter.PopupListItem item : items) {
                                if (item.isSelected()) {
                                    item.setSelected(false);
                                    break;
                                }
                            }

                            PopupListAdapter.PopupListItem item = (PopupListAdapter.PopupListItem) mCountryListAdapter.getItem(index);
                            item.setSelected(true);
                            mHeadCode.setText(item.getText());
                            mCountryListAdapter.notifyDataSetChanged();
                            mCountryListPopup.dismiss();
                        }
                    });
        }
    }

    private void showNextPager() {
        // Moves only from page 0 to page 1; later calls just relabel the commit button.
        if (pagerPosition < 1) {
            pagerPosition++;
            stepPosition(pagerPosition);

            // The new captcha button starts disabled until the new-number stream sees a valid
            // number.
            mNewCaptchaBtn.setEnabled(false);
            mMFlipper.showNext();
        }

        // Runs after stepPosition, so on page 1 the commit button ends up with the complete label,
        // not the sign-up one.
        mCommitBtn.setText(getString(com.sankuai.meituan.merchant.R.string.epassport_complete));
    }

    private void stepPosition(int position) {
        mStepView.setStepPosition(position);
        // Every step change disables commit, so an enabled state from the previous page's fields
        // does not carry over.
        mCommitBtn.setEnabled(false);
        if (position == 0) {
            mCommitBtn.setText(com.sankuai.meituan.merchant.R.string.epassport_next_step);
        } else if (position == 1) {
            mCommitBtn.setText(com.sankuai.meituan.merchant.R.string.epassport_sign_up);
        }
    }

    @Override
    public void oldSmsAlreadySend() {
        mOldCaptchaBtn.setText(com.sankuai.meituan.merchant.R.string.epassport_retrieve_code_send);
        // Disabled right after a send; oldCountDown enables the button again when its count
        // reaches 0.
        mOldCaptchaBtn.setEnabled(false);
    }

    @Override
    public void oldCountDown(Integer countDown) {
        // Fills the retry template with the remaining count, for example 5. At 0 the label and
        // enabled state go back to the retrieve defaults.
        mOldCaptchaBtn.setText(String.format(Locale.getDefault(),
                ResourceUtils.getString(com.sankuai.meituan.merchant.R.string.epassport_timer_retry), countDown));
        if (countDown == 0) {
            mOldCaptchaBtn.setText(com.sankuai.meituan.merchant.R.string.epassport_retrieve_code);
            mOldCaptchaBtn.setEnabled(true);
        }
    }

    @Override
    public void newSmsAlreadySend() {
        mNewCaptchaBtn.setText(com.sankuai.meituan.merchant.R.string.epassport_retrieve_code_send);
        mNewCaptchaBtn.setEnabled(false);
    }

    @Override
    public void newCountDown(Integer countDown) {
        // Same countdown handling as oldCountDown, but for the new-number captcha button, which
        // the new-phone validator also reads by its label.
        mNewCaptchaBtn.setText(String.format(Locale.getDefault(),
                ResourceUtils.getString(com.sankuai.meituan.merchant.R.string.epassport_timer_retry), countDown));
        if (countDown == 0) {
            mNewCaptchaBtn.setText(com.sankuai.meituan.merchant.R.string.epassport_retrieve_code);
            mNewCaptchaBtn.setEnabled(true);
        }
    }

    @Override
    public void showToast(String content) {
        ToastUtil.show(this,content);
    }

    public void showSuccessDialog() {
        // The right button dismisses the dialog and finishes the activity. The left button does
        // nothing.
        new SimpleDialogFragment.DialogBuilder().setContent(ResourceUtils.getString(com.sankuai.meituan.merchant.R.string.epassport_register_normal))
                .setRightText(ResourceUtils.getString(com.sankuai.meituan.merchant.R.string.epassport_i_know)).setListener(new SimpleDialogFragment.ButtonListener() {
                    @Override
                    public void onLeftClick(View v, DialogFragment dialog) {

                    }

                    @Override
                    public void onRightClick(View v, DialogFragment dialog) {
                        dialog.dismiss();
                        finish();
                    }
                }).build().show(getSupportFragmentManager(), "showSuccessDialog");
    }

    @Override
    public Observable<Void> publishBindObservable() {
        return mBindResumeDialog == null ? Observable.<Void>empty() : mBindResumeDialog.publishObservable();
    }

    @Override
    public void showBindDialogFragment(String content) {
        // Each call builds a new dialog and replaces the reference that publishBindObservable
        // reads. commitAllowingStateLoss lets the add go ahead even after the activity's state has
        // been saved.
        mBindResumeDialog = new BindResumeDialog();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        mBindResumeDialog.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(mBindResumeDialog, "resumeDialog").commitAllowingStateLoss();
    }

    @Override
    public void verifyOldSmsSuccess() {
        ToastUtil.show(this, getString(com.sankuai.meituan.merchant.R.string.epassport_mobile_verify_success));

        // Session state is cleared once the old number is confirmed, before the new-number page is
        // shown.
        SessionManager.getInstance().clear();
        showNextPager();
    }

    @Override
    public void verifyNewSmsSuccess(final String phone) {
        // When AccountGlobal holds a bind callback, that callback receives the bind data and the
        // phone, and the activity does not finish itself. Otherwise a toast is shown and the
        // screen closes.
        EPassportSDK.IBindPhoneCallback callback = AccountGlobal.INSTANCE.getBindPhoneCallback();
        if (callback != null) {
            callback.onBindPhoneSuccess(this, AccountGlobal.INSTANCE.getBindPhoneData(), phone);
        } else {
            ToastUtil.show(this, getString(com.sankuai.meituan.merchant.R.string.epassport_bind_success));
            finish();
        }
    }

    @Override
    public void verifyNewSmsFailure(Throwable throwable) {
        // Without a registered callback, this method does nothing with the failure.
        EPassportSDK.IBindPhoneCallback callback = AccountGlobal.INSTANCE.getBindPhoneCallback();
        if (callback != null) {
            callback.onBindPhoneFailure(this, throwable);
        }
    }

    @Override
    public void showLoading() {
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        showProgress(false);
    }

    @Override
    public void onGetCustomerAcctInfoByAcctSuccess(CustomerAccountInfo result) {
        // This and the other customer-account callbacks below pass their arguments unchanged to
        // the delegate built at the end of onCreate.
        findCustomerAcctByAcctViewDelegate.onGetCustomerAcctInfoByAcctSuccess(result);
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
    public void onCheckPhoneSuccess(String ticket) {
        findCustomerAcctByAcctViewDelegate.onCheckPhoneSuccess(ticket);
    }

    @Override
    public void onCheckPhoneFailed(Throwable t) {
        findCustomerAcctByAcctViewDelegate.onCheckPhoneFailed(t);
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        // Hands this activity to the contract as a FragmentActivity.
        return this;
    }

}
