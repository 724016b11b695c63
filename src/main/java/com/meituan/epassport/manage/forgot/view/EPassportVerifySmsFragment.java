/*
 * Runs one phone-verification step: the user picks an international code, enters a phone number,
 * asks for an SMS code and then submits it. onViewCreated calls initView, which finds and labels
 * the views, and then initListener, which wires them to the private click handlers. Those handlers
 * check the input, store the phone or the code through static methods of
 * EPassportFindPasswordActivity, and pass the request to FindAccountSmsPresenter. The overridden
 * SmsCodeView methods start the countdown, toggle progress, show errors, or save the account info
 * and ask a TaskCallback4 host for the next step.
 */
package com.meituan.epassport.manage.forgot.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.ui.CountdownButton;
import com.meituan.epassport.base.ui.InputClearText;
import com.meituan.epassport.base.widgets.dropdown.EPassportDropDown;
import com.meituan.epassport.manage.forgot.contract.ForgotSmsContract;
import com.meituan.epassport.manage.forgot.model.AccInfo;
import com.meituan.epassport.manage.forgot.presenter.FindAccountSmsPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.ActivityUtils5;
import unnamed.AccountNavigator;
import unnamed.CountryCodes;
import unnamed.IdLookup;
import unnamed.InterCodeItem;
import unnamed.PasswordValidator;
import unnamed.RequestParamsHelper;
import com.meituan.epassport.utils.ResourceUtils;
import unnamed.SharedRefs;
import unnamed.StatisticsTracker;
import unnamed.TaskCallback4;
import unnamed.ToastUtils;
import unnamed.WgFactory;

public class EPassportVerifySmsFragment extends BaseFragment implements ForgotSmsContract.SmsCodeView {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * International dialling code sent with both the send and the verify request. initListener sets
   * it to 86, and each picked InterCodeItem replaces it.
   */
  public int interCode;
  public FindAccountSmsPresenter mVerifySmsPresenter;
  public CountdownButton mCountdownButton;
  public EPassportDropDown mInterCodeTv;
  public InputClearText mMobileIct;
  public InputClearText mVerifyCodeIct;
  public TextView mPhoneInactive;
  public Button mCommitButton;
  /**
   * Launch type read from the "launch_type" argument, default 1. Here it only picks the statistics
   * channel id and key through IdLookup.
   */
  public int mMode;
  /**
   * The host activity seen as a TaskCallback4, set in onAttach. It stays null when the host does
   * not implement that interface.
   */
  public TaskCallback4 mOnStepCallBack;

  static {
    Paladin.record(-8939802839227100954L);
  }

  public EPassportVerifySmsFragment() {
    // Every method opens with this check. When PatchProxy.isSupport reports a dispatch for this
    // method id, the call goes to PatchProxy.accessDispatch and the body is skipped; methods with
    // a result return the dispatched value instead.
    if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, 2470297)) {
      PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, 2470297);
      return;
    }
    // Default used when the fragment is built without arguments; onCreate overwrites it from the
    // bundle.
    mMode = 1;
  }

  @Override
  public void onAttach(Context context) {
    if (PatchProxy.isSupport(
        new Object[] {context}, this, changeQuickRedirect, 9471131)) {
      PatchProxy.accessDispatch(
          new Object[] {context}, this, changeQuickRedirect, 9471131);
      return;
    }
    super.onAttach(context);
    // A cast is only made when the context implements TaskCallback4, so any other host simply
    // leaves the callback null.
    if (context instanceof TaskCallback4) {
      mOnStepCallBack = (TaskCallback4) context;
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    if (PatchProxy.isSupport(
        new Object[] {savedInstanceState}, this, changeQuickRedirect, 7736147)) {
      PatchProxy.accessDispatch(
          new Object[] {savedInstanceState}, this, changeQuickRedirect, 7736147);
      return;
    }
    super.onCreate(savedInstanceState);
    // A fragment made without newInstance has no arguments and keeps mode 1. A bundle without the
    // "launch_type" key also yields 1.
    if (getArguments() != null) {
      mMode = getArguments().getInt("launch_type", 1);
    }
    // The presenter is created once per instance, before any view exists, and is detached in
    // onDestroy.
    mVerifySmsPresenter = new FindAccountSmsPresenter(this);
    // Automatic page tracking is switched off for this channel; onStart and onStop report page
    // start and end by hand with the same id and key.
    StatisticsTracker.disableAutoPageTracking(IdLookup.getChannelId(mMode, 0));
  }

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    if (PatchProxy.isSupport(
        new Object[] {inflater, container, savedInstanceState},
        this,
        changeQuickRedirect,
        13955567)) {
      return (View)
          PatchProxy.accessDispatch(
              new Object[] {inflater, container, savedInstanceState},
              this,
              changeQuickRedirect,
              13955567);
    }
    // attachToRoot is false, so the returned view is not yet in container; the fragment manager
    // adds it.
    return inflater.inflate(Paladin.resolve(R.layout.epassport_fragment_verfiy_sms), container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    if (PatchProxy.isSupport(
        new Object[] {view, savedInstanceState},
        this,
        changeQuickRedirect,
        6675907)) {
      PatchProxy.accessDispatch(
          new Object[] {view, savedInstanceState}, this, changeQuickRedirect, 6675907);
      return;
    }
    super.onViewCreated(view, savedInstanceState);
    // initView must run before initListener, because initListener uses mInterCodeTv,
    // mCountdownButton, mPhoneInactive and mCommitButton, which only initView assigns.
    initView(view);
    initListener();
  }

  @Override
  public void onStart() {
    if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, 16568844)) {
      PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, 16568844);
      return;
    }
    super.onStart();
    StatisticsTracker.trackPageStart(IdLookup.getChannelId(mMode, 0), IdLookup.getChannelKey(mMode, 0));
  }

  @Override
  public void onStop() {
    if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, 15436289)) {
      PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, 15436289);
      return;
    }
    super.onStop();
    // Pairs with the trackPageStart call in onStart, using the same channel id and key.
    StatisticsTracker.trackPageEnd(IdLookup.getChannelId(mMode, 0), IdLookup.getChannelKey(mMode, 0));
  }

  @Override
  public void onDestroy() {
    if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, 14769257)) {
      PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, 14769257);
      return;
    }
    super.onDestroy();
    if (mVerifySmsPresenter != null) {
      mVerifySmsPresenter.detach();
    }
  }

  /**
   * Each label and hint is the result of RequestParamsHelper.encrypt, called with a key and a
   * string resource.
   */
  private void initView(View rootView) {
    if (PatchProxy.isSupport(
        new Object[] {rootView}, this, changeQuickRedirect, 7927415)) {
      PatchProxy.accessDispatch(new Object[] {rootView}, this, changeQuickRedirect, 7927415);
      return;
    }
    ((TextView) rootView.findViewById(R.id.mobile_area_code))
        .setText(RequestParamsHelper.encrypt("ep_sdk_area_code", ResourceUtils.getString(R.string.epassport_pw_mark_text)));
    ((TextView) rootView.findViewById(R.id.tv_mobile))
        .setText(RequestParamsHelper.encrypt("ep_sdk_phone_number", ResourceUtils.getString(R.string.epassport_phone_bind_phone)));
    ((TextView) rootView.findViewById(R.id.tv_mobile_verfiy_code))
        .setText(RequestParamsHelper.encrypt("ep_sdk_verification_code", ResourceUtils.getString(R.string.epassport_captcha_number)));

    mMobileIct = (InputClearText) rootView.findViewById(R.id.phone_number_ict);
    mMobileIct.setHint(RequestParamsHelper.encrypt("ep_sdk_input_phone_number_v2", ResourceUtils.getString(R.string.epassport_phone_number)));
    mCountdownButton = (CountdownButton) rootView.findViewById(R.id.send_verify_code_btn);
    mCountdownButton.setText(RequestParamsHelper.encrypt("ep_sdk_get_verification_code", ResourceUtils.getString(R.string.epassport_retrieve_code)));

    mVerifyCodeIct = (InputClearText) rootView.findViewById(R.id.sms_code_ict);
    mVerifyCodeIct.setHint(
        RequestParamsHelper.encrypt("ep_sdk_please_enter_verification_code", ResourceUtils.getString(R.string.epassport_sms_captcha)));
    mPhoneInactive = (TextView) rootView.findViewById(R.id.btn_phone_inactive_first);
    mPhoneInactive.setText(
        RequestParamsHelper.encrypt("ep_sdk_phone_number_disabled_v2", ResourceUtils.getString(R.string.whether_phone_out_of_service)));
    mCommitButton = (Button) rootView.findViewById(R.id.commit_btn);
    mCommitButton.setText(RequestParamsHelper.encrypt("ep_sdk_next_step", ResourceUtils.getString(R.string.epassport_next_step)));
    mInterCodeTv = (EPassportDropDown) rootView.findViewById(R.id.inter_code_tv);

    // When a countdown ends, onCountdownFinished re-enables the button so that another code can be
    // requested.
    mCountdownButton.setCompletionListener(this::onCountdownFinished);
    // Whether the phone-inactive link is shown depends only on the SharedRefs flag, read once when
    // the view is built.
    mPhoneInactive.setVisibility(
        SharedRefs.INSTANCE.showPhoneInactive() ? View.VISIBLE : View.GONE);
    mCommitButton.setBackgroundResource(SharedRefs.INSTANCE.getButtonBackground());

    // The commit button is enabled only while both inputs are filled
    WgFactory.create()
        .addInput(mMobileIct)
        .addInput(mVerifyCodeIct)
        .bindButton(mCommitButton);
  }

  private void initListener() {
    if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, 9875093)) {
      PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, 9875093);
      return;
    }
    mInterCodeTv.setData(CountryCodes.getCountryCodes());
    // The default label is set as plain text rather than from an item, so interCode is set to 86
    // by hand. Until the user picks an item, both requests use 86.
    mInterCodeTv.setText(getString(R.string.epassport_phone_inter_code_default));
    interCode = 86;
    mInterCodeTv.setOnClickListener(this::onInterCodeClicked);
    mInterCodeTv.setOnItemClickListener(this::onInterCodeItemSelected);
    mCountdownButton.setOnClickListener(this::onSendCodeClicked);
    mPhoneInactive.setOnClickListener(this::onPhoneInactiveClicked);
    mCommitButton.setOnClickListener(this::onCommitClicked);
  }

  // <editor-fold desc="listener">
  private void onCountdownFinished() {
    if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, 7904157)) {
      PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, 7904157);
      return;
    }
    mCountdownButton.setButtonEnabled();
  }

  @Override
  public void countDown() {
    if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, 2057472)) {
      PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, 2057472);
      return;
    }
    // mCountdownButton is assigned only in initView, so a call before the view is built does
    // nothing.
    if (mCountdownButton != null) {
      mCountdownButton.startCountdown();
    }
  }

  private void onInterCodeClicked(View v) {
    if (PatchProxy.isSupport(new Object[] {v}, this, changeQuickRedirect, 12878937)) {
      PatchProxy.accessDispatch(new Object[] {v}, this, changeQuickRedirect, 12878937);
      return;
    }
    // Clicking a view that is already selected only clears its selection. Otherwise the drop-down
    // opens, anchored to the view itself.
    if (v.isSelected()) {
      v.setSelected(false);
    } else {
      mInterCodeTv.showDropDown(mInterCodeTv);
    }
  }

  private void onInterCodeItemSelected(Object object) {
    if (PatchProxy.isSupport(new Object[] {object}, this, changeQuickRedirect, 663275)) {
      PatchProxy.accessDispatch(new Object[] {object}, this, changeQuickRedirect, 663275);
      return;
    }
    // Objects that are not InterCodeItem are ignored, and the label and interCode stay unchanged.
    if (object instanceof InterCodeItem) {
      InterCodeItem item = (InterCodeItem) object;
      mInterCodeTv.setText(item.getLabel());
      interCode = item.getCode();
    }
  }

  private void onSendCodeClicked(View v) {
    if (PatchProxy.isSupport(new Object[] {v}, this, changeQuickRedirect, 7205190)) {
      PatchProxy.accessDispatch(new Object[] {v}, this, changeQuickRedirect, 7205190);
      return;
    }
    // An empty field and an invalid number each show a toast and return before anything is saved
    // or sent. For example, an empty field never reaches isValidPhone.
    String mobile = mMobileIct.getText().toString();
    if (TextUtils.isEmpty(mobile)) {
      ToastUtils.show(getContext(), RequestParamsHelper.encrypt("ep_sdk_input_phone_number_v2", getString(
          R.string.epassport_login_phone_hint)));
      return;
    }
    if (!PasswordValidator.isValidPhone(mobile)) {
      ToastUtils.show(getContext(),
          RequestParamsHelper.encrypt("ep_sdk_input_correct_phone_number", ResourceUtils.getString(R.string.epassport_validate_phone_input_effective)));
      return;
    }
    // The phone is stored on the host activity before the request, so it stays stored even if
    // sending fails.
    EPassportFindPasswordActivity.savePhone(getActivity(), mobile);
    // interCode is sent as its decimal string, for example 86 becomes "86". The countdown is not
    // started here but in countDown.
    mVerifySmsPresenter.sendSmsCode(String.valueOf(interCode), mobile);
  }

  private void onPhoneInactiveClicked(View v) {
    if (PatchProxy.isSupport(new Object[] {v}, this, changeQuickRedirect, 12223588)) {
      PatchProxy.accessDispatch(new Object[] {v}, this, changeQuickRedirect, 12223588);
      return;
    }
    // The activity comes from getFragmentActivity, which is getActivity, and is null once the
    // fragment is detached.
    AccountNavigator.startCustomerFindManager(getFragmentActivity());
    StatisticsTracker.trackClick(
        "40629587",
        "c_zcfttpbk",
        "b_eco_9tffu3pf_mc");
  }

  private void onCommitClicked(View v) {
    if (PatchProxy.isSupport(new Object[] {v}, this, changeQuickRedirect, 166303)) {
      PatchProxy.accessDispatch(new Object[] {v}, this, changeQuickRedirect, 166303);
      return;
    }
    // The phone goes through the same two checks as in onSendCodeClicked, and then the code must
    // be non-empty. The code's format is not checked here.
    String smsCode = mVerifyCodeIct.getText().toString();
    String mobile = mMobileIct.getText().toString();
    if (TextUtils.isEmpty(mobile)) {
      ToastUtils.show(getContext(), RequestParamsHelper.encrypt("ep_sdk_input_phone_number_v2", getString(
          R.string.epassport_login_phone_hint)));
      return;
    }
    if (!PasswordValidator.isValidPhone(mobile)) {
      ToastUtils.show(getContext(),
          RequestParamsHelper.encrypt("ep_sdk_input_correct_phone_number", ResourceUtils.getString(R.string.epassport_validate_phone_input_effective)));
      return;
    } else if (TextUtils.isEmpty(smsCode)) {
      ToastUtils.show(getContext(),
                   RequestParamsHelper.encrypt("ep_sdk_please_enter_verification_code", getString(R.string.epassport_dialog_captcha_is_null)));
      return;
    }
    // The SMS code is stored with saveToken before verification starts, so it stays stored even if
    // verification fails.
    EPassportFindPasswordActivity.saveToken(getActivity(), smsCode);
    mVerifySmsPresenter.verifySmsCode(String.valueOf(interCode), mobile, smsCode);
  }

  // </editor-fold>

  public static EPassportVerifySmsFragment newInstance(int mode) {
    if (PatchProxy.isSupport(
        new Object[] {mode}, null, changeQuickRedirect, 13718817)) {
      return (EPassportVerifySmsFragment)
          PatchProxy.accessDispatch(
              new Object[] {mode}, null, changeQuickRedirect, 13718817);
    }
    // The mode travels in the arguments bundle, so onCreate can read it back, including after the
    // system recreates the fragment.
    EPassportVerifySmsFragment fragment = new EPassportVerifySmsFragment();
    Bundle args = new Bundle();
    args.putInt("launch_type", mode);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void showLoading() {
    if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, 6874250)) {
      PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, 6874250);
      return;
    }
    // showProgress comes from BaseFragment; hideLoading calls it with false.
    showProgress(true);
  }

  @Override
  public void hideLoading() {
    if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, 1113237)) {
      PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, 1113237);
      return;
    }
    showProgress(false);
  }

  @Override
  public FragmentActivity getFragmentActivity() {
    if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, 9301265)) {
      return (FragmentActivity)
          PatchProxy.accessDispatch(
              new Object[] {}, this, changeQuickRedirect, 9301265);
    }
    return getActivity();
  }

  @Override
  public void sendSmsCodeFail(Throwable throwable) {
    if (PatchProxy.isSupport(
        new Object[] {throwable}, this, changeQuickRedirect, 6501074)) {
      PatchProxy.accessDispatch(
          new Object[] {throwable}, this, changeQuickRedirect, 6501074);
      return;
    }
    // Results that arrive while the activity is finishing are dropped, so no error is shown on a
    // closing screen.
    if (ActivityUtils5.isFinishing(getActivity())) {
      return;
    }
    showErrorMsg(throwable);
  }

  @Override
  public void onVerifySuccess(AccInfo accInfo) {
    if (PatchProxy.isSupport(
        new Object[] {accInfo}, this, changeQuickRedirect, 14192260)) {
      PatchProxy.accessDispatch(new Object[] {accInfo}, this, changeQuickRedirect, 14192260);
      return;
    }
    if (ActivityUtils5.isFinishing(getActivity())) {
      return;
    }
    // A null AccInfo, a null list or an empty list all end here, with nothing saved, no next step
    // and no error message.
    if (accInfo == null || accInfo.getList() == null || accInfo.getList().size() == 0) {
      return;
    }
    // The account info is stored on the activity before the next step is requested.
    EPassportFindPasswordActivity.saveAccInfo(getActivity(), accInfo);
    // The callback is set only when the host activity implements TaskCallback4, so with any other
    // host the account info is saved but the flow never moves on.
    if (mOnStepCallBack != null) {
      mOnStepCallBack.onNextStep();
    }
  }

  @Override
  public void onVerifyFail(Throwable throwable) {
    if (PatchProxy.isSupport(
        new Object[] {throwable}, this, changeQuickRedirect, 9825473)) {
      PatchProxy.accessDispatch(
          new Object[] {throwable}, this, changeQuickRedirect, 9825473);
      return;
    }
    // Same finishing guard as in sendSmsCodeFail; otherwise the error goes to showErrorMsg just as
    // it does for a failed send.
    if (ActivityUtils5.isFinishing(getActivity())) {
      return;
    }
    showErrorMsg(throwable);
  }
}
