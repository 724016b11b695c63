/*
 * Runs a tabbed login screen and routes each login result either to a registered hook or to a
 * default "toast and finish" action. instance() stores display flags and a hook key in the
 * arguments bundle. onCreate reads them back and builds the account, WeChat and nation-credential
 * presenters. initView puts the account and mobile pages (from LoginPagerAdapter) into a ViewPager
 * and wires their listeners to accountLogin and mobileLogin, which choose a presenter call based
 * on bindType. Results return through the LoginView, WxLoginView and LoginResultListener
 * callbacks, and each first offers the event to the ComponentRegistry entry for hookKey. Shared
 * state carries context between calls: bindType switches to a third-party bind mode, mobile and
 * interCode are remembered for mobile-login success, and isBindMobile/tokenModel hold a token
 * while the bind-phone activity runs.
 */
package com.meituan.epassport.base.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.login.chooseaccount.EPassportChoseAccountFragment;
import com.meituan.epassport.base.login.model.AccountInfoNew;
import com.meituan.epassport.base.login.model.MobileInfoNew;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.network.model.MobileSwitchResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.ui.TabIndicator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.concurrent.TimeUnit;

import unnamed.ActivityTrace;
import unnamed.LogSink;
import unnamed.SharedRefs;
import unnamed.ComponentRegistry;
import unnamed.DelegatingHandler;
import unnamed.MediaLogListener;
import unnamed.LoginView;
import unnamed.RequestParamsHelper;
import unnamed.ToastUtils6;
import unnamed.NationLoginPresenter;
import unnamed.LoginResultListener;
import unnamed.TokenChecker;
import unnamed.ActivityUtils5;
import unnamed.RxView;
import unnamed.DelegatingLocator;
import unnamed.ThirdPartyManagerHolder;
import unnamed.EPassportLoginPresenter;
import unnamed.FileOperations;
import unnamed.AccountManagerHolder;
import unnamed.WxLoginView;

/**
 * Each method starts with a PatchProxy guard. When changeQuickRedirect is set and
 * PatchProxy.isSupport accepts the method's id, the call goes to accessDispatch and the body below
 * is skipped. Value-returning methods return whatever accessDispatch returns.
 */
public class EPassportLoginFragment extends BaseFragment implements LoginView, WxLoginView, LoginResultListener {

  /**
   * Argument keys are written by the five-argument instance() and read back in onCreate; the hook
   * key uses the literal "epassport_hook" instead of a constant.
   */
  public static final String SHOW_INTERCODE = "show_intercode";
  public static final String REMEMBER_PW = "remember_pw";
  public static final String SHOW_OTHER_LOGIN = "show_other_login";
  public static final String HIDE_CLOSE = "hide_close";
  /**
   * Passed to startActivityForResult in onNeedBindPhone and matched in onActivityResult to finish
   * the login after the phone is bound.
   */
  public static final int BIND_MOBILE_REQUEST_CODE = 100;
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * The constructor sets this to true, but onCreate overwrites it from SHOW_OTHER_LOGIN whenever
   * arguments exist, and the need-bind callbacks set it to the inverse of hideOtherLogin.
   */
  public boolean isOtherLoginvisible;
  public boolean isShowInterCode;
  public boolean isShowRememberLayout;
  public boolean isHideClose;
  /**
   * A one-shot flag: onNeedBindPhone sets it, and the next onLoginSuccess consumes it by storing
   * the token in tokenModel and clearing it, so that success does not finish the screen.
   */
  public boolean isBindMobile;
  /**
   * Selects the ComponentRegistry entry that every hook call goes through; it stays null when the
   * fragment is created without arguments.
   */
  public String hookKey;
  /**
   * Holds "THIRDPARTY_DEFAULT" from the constructor, and "THIRDPARTY_WX" or "THIRDPARTY_NATION"
   * after the matching need-bind callback. accountLogin and mobileLogin use it to pick which
   * presenter method receives the login.
   */
  public String bindType;
  /**
   * Set by the mobile page listener (false for logMessage, true for logError); onSendSmsSuccess
   * skips the countdown when it is true.
   */
  public boolean isVoiceVerify;

  public LoginPagerAdapter mPagerAdapter;
  public ViewPager mViewPager;
  public MediaLogListener loginPresenter;
  public FileOperations wxLoginPresenter;
  public NationLoginPresenter nationLoginPresenter;
  /**
   * interCode and mobile are recorded by mobileLogin so that the success paths can pass them to
   * onMobileLoginSuccess; accountLogin sets mobile to null so those paths skip the mobile hook.
   */
  public int interCode;
  public String mobile;
  public TabIndicator mTabIndicator;
  public ImageView closeView;
  public TextView mWaringText;
  public LinearLayout otherLoginLayout;
  public TextView thirdPartyInfoLayout;

  /**
   * Token stored by onLoginSuccess during a bind-phone flow and read in onActivityResult once
   * BIND_MOBILE_REQUEST_CODE returns.
   */
  public TokenBaseModel tokenModel;

  static {
    Paladin.record(-487208551447489965L);
  }

  public EPassportLoginFragment() {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11475821)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11475821);
      return;
    }
    // Defaults used when there are no arguments: other-login block shown, no third-party bind
    // mode, SMS (not voice) verification.
    isOtherLoginvisible = true;
    bindType = "THIRDPARTY_DEFAULT";
    isVoiceVerify = false;
  }

  /**
   * Finishes the host activity unless ActivityUtils5 reports that it is already finishing, so
   * calling this twice does not finish it twice.
   */
  private void closeActivity() {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7687125)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7687125);
      return;
    }
    if (!ActivityUtils5.isFinishing(getActivity())) {
      getActivity().finish();
    }
  }

  /**
   * Default factory: international code hidden, the remember-password row taken from
   * SharedRefs.oxRef, and the other-login block shown only when
   * ThirdPartyManagerHolder.isInitialized(). It delegates down to the five-argument form with the
   * close button shown and hook key "epassport".
   */
  public static EPassportLoginFragment instance() {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 746576)) {
      return (EPassportLoginFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 746576);
    }
    return instance(false, SharedRefs.oxRef.isRememberPasswordEnabled(), ThirdPartyManagerHolder.isInitialized());
  }

  /**
   * Pushes the button text to every account and mobile page the adapter holds. Before initView has
   * created the adapter, or while its list is null, this does nothing.
   */
  private void setLoginBtnText(String loginBtnText) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{loginBtnText}, this, changeQuickRedirect, 3335318)) {
      PatchProxy.accessDispatch(new Object[]{loginBtnText}, this, changeQuickRedirect, 3335318);
      return;
    }
    // The pages must already exist for the text to take effect, so the need-bind callbacks call
    // this only after checking that the view exists.
    if (mPagerAdapter == null || mPagerAdapter.getFragments() == null) {
      return;
    }
    for (Fragment fragment : mPagerAdapter.getFragments()) {
      if (fragment instanceof EPassportMobileLoginFragment) {
        ((EPassportMobileLoginFragment) fragment).setLoginBtnText(loginBtnText);
      } else if (fragment instanceof EPassportAccountLoginFragment) {
        ((EPassportAccountLoginFragment) fragment).setLoginBtnText(loginBtnText);
      }
    }
  }

  /**
   * Starts the resend countdown on the mobile pages only, because account pages have no SMS step.
   */
  private void startCount() {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5579896)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5579896);
      return;
    }
    if (mPagerAdapter == null || mPagerAdapter.getFragments() == null) {
      return;
    }
    for (Fragment fragment : mPagerAdapter.getFragments()) {
      if (fragment instanceof EPassportMobileLoginFragment) {
        ((EPassportMobileLoginFragment) fragment).startCount();
      }
    }
  }

  /**
   * The hook entry can take over the register click by returning true; otherwise the SDK's sign-up
   * screen opens. The method does nothing if the activity is finishing.
   */
  private void toRegister() {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3070027)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3070027);
      return;
    }
    if (ActivityUtils5.isFinishing(getActivity())) {
      return;
    }
    if (!ComponentRegistry.getOrCreateEntry(hookKey).onRegisterClick(getActivity())) {
      EPassportSdkManager.startSignUpActivity(getContext());
    }
  }

  /**
   * Sets mobile to null first so that a later onLoginSuccess goes straight to the generic
   * onLoginSuccess hook. Example: after onWXLoginNeedBind sets bindType to "THIRDPARTY_WX", a
   * login goes to reportStatusAlt with wxLoginPresenter.getName() so the account is bound at the
   * same time.
   */
  public void accountLogin(String account, String password, boolean remember, int interCode) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{account, password, new Byte(remember ? (byte) 1 : (byte) 0), new Integer(interCode)}, this, changeQuickRedirect, 8016399)) {
      PatchProxy.accessDispatch(new Object[]{account, password, new Byte(remember ? (byte) 1 : (byte) 0), new Integer(interCode)}, this, changeQuickRedirect, 8016399);
      return;
    }
    this.mobile = null;
    // Each bind branch also requires its presenter to be non-null; if it is null, the plain
    // reportStatus call is made even in a bind mode.
    if (bindType.equals("THIRDPARTY_WX") && wxLoginPresenter != null) {
      loginPresenter.reportStatusAlt(account, password, remember, interCode, wxLoginPresenter.getName());
    } else if (bindType.equals("THIRDPARTY_NATION") && nationLoginPresenter != null) {
      loginPresenter.reportStatusDetailed(account, password, remember, interCode, nationLoginPresenter.getTicket());
    } else {
      loginPresenter.reportStatus(account, password, remember, interCode);
    }
  }

  /**
   * If the hook handles the event, nothing is shown; otherwise a dialog offers registration or a
   * retry.
   */
  @Override
  public void accountNotExisted(String msg) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, 76974)) {
      PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, 76974);
      return;
    }
    if (ActivityUtils5.isFinishing(getActivity())) {
      return;
    }
    if (ComponentRegistry.getOrCreateEntry(hookKey).onAccountNotExisted(getActivity(), msg)) {
      return;
    }

    // Dialog texts come from RequestParamsHelper.encrypt with a key and a Chinese fallback. The
    // negative button opens sign-up and closes the login activity. The positive button has a null
    // listener, so it only dismisses the dialog and the user stays on the page.
    new AlertDialog.Builder(getContext())
        .setTitle(RequestParamsHelper.encrypt("ep_sdk_account_does_not_exist", "帐号不存在"))
        .setMessage(msg)
        .setNegativeButton(RequestParamsHelper.encrypt("ep_sdk_go_to_register", "去注册"), (dialog, which) -> {
          EPassportSdkManager.startSignUpActivity(getContext());
          closeActivity();
        })
        .setPositiveButton(RequestParamsHelper.encrypt("ep_sdk_change_phone_number", "更换手机号"), null)
        .show();
  }

  /**
   * Guarded by the finishing check so the progress UI is not touched after the activity starts
   * finishing.
   */
  @Override
  public void hideLoading() {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2034423)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2034423);
      return;
    }
    if (ActivityUtils5.isFinishing(getActivity())) {
      return;
    }
    showProgress(false);
  }

  /**
   * Called from onViewCreated, so it runs after onCreate has created the presenters that the click
   * handlers below use. The adapter takes the flags read from arguments plus hookKey.
   */
  public void initView(View view) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 5751819)) {
      PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 5751819);
      return;
    }
    mPagerAdapter =
        new LoginPagerAdapter(getChildFragmentManager(), isShowInterCode, isShowRememberLayout, hookKey);
    // Account-page submissions arrive in accountLogin with account, password, remember flag and
    // international code.
    mPagerAdapter.setOnAccountLoginListener(this::accountLogin);

    // The mobile pages report three events: the first two request a code and differ only in how
    // they set isVoiceVerify, and the third submits the code for login.
    mPagerAdapter.setOnMobileLoginListener(new LogSink() {
      @Override
      public void logMessage(int interCode, String toastMsg) {
        // Marks an SMS request so that onSendSmsSuccess will start the countdown.
        isVoiceVerify = false;
        loginPresenter.reportMessage(interCode, toastMsg);
      }

      @Override
      public void logError(int interCode, String errorMsg) {
        // Marks the voice variant so that onSendSmsSuccess will skip the countdown.
        isVoiceVerify = true;
        loginPresenter.reportSimple(interCode, errorMsg);
      }

      @Override
      public void logEvent(int interCode, String mobile, String verifyCode, String verifyToken) {
        mobileLogin(interCode, mobile, verifyCode, verifyToken);
      }
    });
    mViewPager = view.findViewById(R.id.login_view_pager);
    mViewPager.setAdapter(mPagerAdapter);

    mTabIndicator = view.findViewById(R.id.title_ti);
    mTabIndicator.setViewPager(mViewPager);

    closeView = view.findViewById(R.id.close_btn);

    if (isHideClose) {
      closeView.setVisibility(View.GONE);
    } else {
      closeView.setVisibility(View.VISIBLE);
    }

    // throttleFirst(1, SECONDS) ignores repeat taps within one second of the first. The hook can
    // take over the close action by returning true.
    RxView.clicks(closeView).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
      if (ComponentRegistry.getOrCreateEntry(hookKey).onCloseClick(getFragmentActivity())) {
        return;
      }
      closeActivity();
    });

    mWaringText = view.findViewById(R.id.register_warning_tv);

    mWaringText.setOnClickListener(v -> toRegister());

    // The register link is shown, made clickable and tinted with the theme colour only when
    // SharedRefs.oxRef allows registration; otherwise it is removed from the layout.
    if (SharedRefs.oxRef.isRegisterEnabled()) {
      mWaringText.setVisibility(View.VISIBLE);
      mWaringText.setClickable(true);
      RxView.clicks(mWaringText)
          .throttleFirst(1, TimeUnit.SECONDS)
          .subscribe(v -> toRegister());
      mWaringText.setTextColor(SharedRefs.oxRef.getThemeColor());
    } else {
      mWaringText.setVisibility(View.GONE);
    }
    otherLoginLayout = view.findViewById(R.id.third_party_layout);
    // Controls the third-party section as a whole; the WeChat and nation rows inside it are
    // switched separately below.
    if (isOtherLoginvisible) {
      otherLoginLayout.setVisibility(View.VISIBLE);
    } else {
      otherLoginLayout.setVisibility(View.GONE);
    }

    ConstraintLayout wxLoginLayout = view.findViewById(R.id.wx_login_layout);
    // The WeChat row is shown only when ThirdPartyManagerHolder.isOfflineEnabled() returns true.
    if (ThirdPartyManagerHolder.isOfflineEnabled()) {
      wxLoginLayout.setVisibility(View.VISIBLE);
    } else {
      wxLoginLayout.setVisibility(View.GONE);
    }

    ConstraintLayout nationLoginLayout = view.findViewById(R.id.nation_login_layout);
    // The nation-credential row is shown only when ThirdPartyManagerHolder.isDebugEnabled()
    // returns true.
    if (ThirdPartyManagerHolder.isDebugEnabled()) {
      nationLoginLayout.setVisibility(View.VISIBLE);
    } else {
      nationLoginLayout.setVisibility(View.GONE);
    }
    // A WeChat icon tap calls reset() on the WeChat presenter; the resulting code comes back
    // through onWXCodeSuccess or onWXCodeFail.
    RxView.clicks(view.findViewById(R.id.wx_login_icon)).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
      wxLoginPresenter.reset();
    });
    RxView.clicks(view.findViewById(R.id.nation_login_icon))
        .throttleFirst(1, TimeUnit.SECONDS)
        .subscribe(v -> {
          // A nation icon tap asks the nation presenter for authorization; the result comes back
          // through onNationCodeSuccess.
          nationLoginPresenter.requestYodaAuthorize();
        });
    thirdPartyInfoLayout = (TextView) view.findViewById(R.id.wx_info_layout);
    // Default bind hint for WeChat; onNationLoginNeedBind later replaces it with the nation
    // wording.
    thirdPartyInfoLayout.setText(RequestParamsHelper.encrypt("ep_sdk_login_bind_wechat", "请登录您的账号与微信绑定，以便下次使用微信登录"));
    ((TextView) view.findViewById(R.id.wx_login_text)).setText(RequestParamsHelper.encrypt("ep_sdk_wechat_login", "微信登录"));
    ((TextView) view.findViewById(R.id.nation_login_text)).setText(RequestParamsHelper.encrypt("ep_sdk_national_eid_login", "国家网证登录"));
    // The register link text has a key and a fallback taken from the string resource.
    mWaringText.setText(RequestParamsHelper.encrypt("ep_sdk_register_account", getString(R.string.epassport_account_register)));
  }

  /**
   * Stores interCode and mobile before dispatching, because the success handlers, onActivityResult
   * and the choose-account checker all read them later. The presenter method is chosen from
   * bindType, in the same way as in accountLogin.
   */
  public void mobileLogin(int interCode, String mobile, String verifyCode, String verifyToken) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(interCode), mobile, verifyCode, verifyToken}, this, changeQuickRedirect, 12775979)) {
      PatchProxy.accessDispatch(new Object[]{new Integer(interCode), mobile, verifyCode, verifyToken}, this, changeQuickRedirect, 12775979);
      return;
    }
    this.interCode = interCode;
    this.mobile = mobile;
    if (bindType.equals("THIRDPARTY_WX") && wxLoginPresenter != null) {
      loginPresenter.reportWithTagsDetailed(interCode, mobile, verifyCode, verifyToken,
          wxLoginPresenter.getName());
    } else if (bindType.equals("THIRDPARTY_NATION") && nationLoginPresenter != null) {
      loginPresenter.reportWithTags(
          interCode, mobile, verifyCode, verifyToken, nationLoginPresenter.getTicket());
    } else {
      loginPresenter.reportWithParams(interCode, mobile, verifyCode, verifyToken);
    }
  }

  /**
   * ActivityTrace.begin is paired with end on both the patched return and the normal exit.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    ActivityTrace.begin();
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, 6169020)) {
      PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, 6169020);
      ActivityTrace.end();
      return;
    }
    super.onActivityResult(requestCode, resultCode, data);
    // Acts only on the bind-phone request, only when the activity is a FragmentActivity, and only
    // when onLoginSuccess stored a token while isBindMobile was set.
    if (requestCode == BIND_MOBILE_REQUEST_CODE
        && getFragmentActivity() instanceof FragmentActivity
        && tokenModel != null) {

      // Hook chain: the mobile hook is asked first if a mobile number was recorded; if it declines
      // or there is no number, the generic login hook is asked; if that also declines, a success
      // toast is shown and the activity finishes.
      if (TextUtils.isEmpty(mobile)||!ComponentRegistry.getOrCreateEntry(hookKey).onMobileLoginSuccess(getFragmentActivity(), tokenModel, interCode, mobile)) {
        // 账号注入
        if (!ComponentRegistry.getOrCreateEntry(hookKey).onLoginSuccess(getFragmentActivity(), tokenModel)) {
          showToast(
              RequestParamsHelper.encrypt("ep_sdk_login_successfully", getString(R.string.epassport_login_success)));
          getActivity().finish();
        }
      }
    }
    ActivityTrace.end();
  }

  /**
   * Arguments are read before the presenters are built, because the presenters are created here
   * and every later callback and lifecycle forward depends on them.
   */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 5347962)) {
      PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 5347962);
      return;
    }
    super.onCreate(savedInstanceState);
    Bundle bundle = this.getArguments();
    if (bundle != null) {
      this.isShowRememberLayout = bundle.getBoolean(REMEMBER_PW);
      this.isShowInterCode = bundle.getBoolean(SHOW_INTERCODE);
      this.isOtherLoginvisible = bundle.getBoolean(SHOW_OTHER_LOGIN);
      this.isHideClose = bundle.getBoolean(HIDE_CLOSE);
      // Without arguments, hookKey stays null and the boolean flags keep their field defaults.
      this.hookKey= bundle.getString("epassport_hook");
    }
    loginPresenter = new EPassportLoginPresenter(this);
    // The WeChat presenter receives the SDK's third-party bind type and scan URI from
    // EPassportSdkManager.
    wxLoginPresenter = new DelegatingHandler(this,EPassportSdkManager.getThirdBindType(), EPassportSdkManager.getScanUri());
    nationLoginPresenter = new DelegatingLocator(this);
  }

  @Override
  public void onDestroy() {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3452090)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3452090);
      return;
    }
    // The presenters are torn down before super.onDestroy.
    loginPresenter.onDestroy();
    wxLoginPresenter.onDestroy();
    nationLoginPresenter.onDestroy();
    super.onDestroy();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3625450)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 3625450);
      return;
    }
    super.onHiddenChanged(hidden);
    // Visibility changes go to all three presenters after the superclass has handled them.
    loginPresenter.onHiddenChanged(hidden);
    wxLoginPresenter.onHiddenChanged(hidden);
    nationLoginPresenter.onHiddenChanged(hidden);
  }

  /**
   * If the hook handles the failure, nothing is shown. Otherwise only a ServerException produces a
   * toast of its message; other throwables are dropped silently.
   */
  @Override
  public void onLoginFailed(Throwable throwable) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 15872858)) {
      PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 15872858);
      return;
    }
    if (ActivityUtils5.isFinishing(getActivity())) {
      return;
    }
    //账号接入，第三方
    if (ComponentRegistry.getOrCreateEntry(hookKey).onLoginFailed(getActivity(), throwable)) {
      return;
    }

    if (throwable instanceof ServerException) {
      ServerException serverException = (ServerException) throwable;
      showToast(serverException.getErrorMsg());
    }
  }

  /**
   * Normal account or mobile login result. The bind-phone case is handled first, then the mobile
   * hook, then the generic hook with the default toast and finish.
   */
  @Override
  public void onLoginSuccess(TokenBaseModel tokenBaseModel) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{tokenBaseModel}, this, changeQuickRedirect, 16653769)) {
      PatchProxy.accessDispatch(new Object[]{tokenBaseModel}, this, changeQuickRedirect, 16653769);
      return;
    }
    if (ActivityUtils5.isFinishing(getActivity())) {
      return;
    }
    // During a bind-phone flow the token is only stored and the flag cleared; onActivityResult
    // completes the login when the bind activity returns.
    if (isBindMobile) {
      tokenModel = tokenBaseModel;
      isBindMobile = false;
      return;
    }

    //登录成功
    String toastMsg = RequestParamsHelper.encrypt("ep_sdk_login_successfully", getString(R.string.epassport_login_success));


    //账号注入
     boolean checkToken =  !TextUtils.isEmpty(mobile) && ComponentRegistry.getOrCreateEntry(hookKey).onMobileLoginSuccess(getFragmentActivity(), tokenBaseModel, interCode, mobile);

       // The mobile hook is consulted only when mobileLogin recorded a number (accountLogin clears
       // it). If that hook returns true, the generic hook and the default finish are skipped.
       if(checkToken){

         return;
       }

    // If the generic hook declines, the default path shows the toast (skipped when the text is
    // empty) and finishes the activity.
    if (!ComponentRegistry.getOrCreateEntry(hookKey).onLoginSuccess(getFragmentActivity(), tokenBaseModel)) {
      if (!TextUtils.isEmpty(toastMsg)) {
        showToast(toastMsg);
      }
      getActivity().finish();
    }
  }

  /**
   * A failed nation authorization code produces no visible reaction.
   */
  @Override
  public void onNationCodeFail() {
  }

  /**
   * Ignores the callback unless both source and code are non-empty, then starts the nation login
   * with the fixed type "CT_DID_APP".
   */
  @Override
  public void onNationCodeSuccess(String source, String code) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{source, code}, this, changeQuickRedirect, 577560)) {
      PatchProxy.accessDispatch(new Object[]{source, code}, this, changeQuickRedirect, 577560);
      return;
    }
    if (TextUtils.isEmpty(source) || TextUtils.isEmpty(code)) {
      return;
    }
    nationLoginPresenter.nationLogin("CT_DID_APP", source, code);
  }

  /**
   * The hook can take over. Otherwise a ServerException shows its message, or a fixed Chinese
   * fallback when the message is empty.
   */
  @Override
  public void onNationLoginFail(Throwable throwable) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 2431984)) {
      PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 2431984);
      return;
    }
    if (ComponentRegistry.getOrCreateEntry(hookKey).onNationLoginFail(getActivity(), throwable)) {
      return;
    }

    if (throwable instanceof ServerException) {
      ServerException serverException = (ServerException) throwable;
      if (TextUtils.isEmpty(serverException.getErrorMsg())) {
        ToastUtils6.showText(getFragmentActivity(), "国家网证登录失败");
      } else {
        ToastUtils6.showText(getFragmentActivity(), serverException.getErrorMsg());
      }
    }
  }

  /**
   * Switches the page into nation-bind mode so that the next account or mobile login also binds
   * the credential. If the view is not created yet, only isOtherLoginvisible is updated, and the
   * method returns before the button text and bindType change.
   */
  @Override
  public void onNationLoginNeedBind(String account, boolean hideOtherLogin) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{account, new Byte(hideOtherLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 11900285)) {
      PatchProxy.accessDispatch(new Object[]{account, new Byte(hideOtherLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 11900285);
      return;
    }
    isOtherLoginvisible = !hideOtherLogin;

    if (otherLoginLayout == null) {
      return;
    }
    if (hideOtherLogin) {
      otherLoginLayout.setVisibility(View.GONE);
    } else {
      otherLoginLayout.setVisibility(View.VISIBLE);
    }
        // All pages switch to the login-and-bind button label.
        setLoginBtnText(
        RequestParamsHelper.encrypt("ep_sdk_login_and_bind", getString(R.string.epassport_login_bind_text)));
    // From here on, accountLogin and mobileLogin pass nationLoginPresenter.getTicket() to the
    // presenter.
    bindType = "THIRDPARTY_NATION";
    thirdPartyInfoLayout.setVisibility(View.VISIBLE);
    thirdPartyInfoLayout.setText(RequestParamsHelper.encrypt("ep_sdk_login_bind_national_credential", "请登录您的账号与国家网证绑定，以便下次使用国家网证登录"));
  }

  /**
   * Unlike onLoginSuccess, this path does not check the mobile hook or the bind-phone flag. The
   * nation hook can take over; otherwise the toast is shown and the activity finishes.
   */
  @Override
  public void onNationLoginSuccess(TokenBaseModel tokenBaseModel) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{tokenBaseModel}, this, changeQuickRedirect, 3927478)) {
      PatchProxy.accessDispatch(new Object[]{tokenBaseModel}, this, changeQuickRedirect, 3927478);
      return;
    }
    if (ActivityUtils5.isFinishing(getActivity())) {
      return;
    }
    //账号接入，第三方
    if (ComponentRegistry.getOrCreateEntry(hookKey).onNationLoginSuccess(getActivity(), tokenBaseModel)) {
      return;
    }

    //登录成功
    String toastMsg = RequestParamsHelper.encrypt("ep_sdk_login_successfully", getString(R.string.epassport_login_success));
    showToast(toastMsg);
    getActivity().finish();
  }

  /**
   * Sets isBindMobile before launching, so the next onLoginSuccess stores its token instead of
   * finishing. The account info and account source are passed as extras to the bind-phone activity
   * class given by the account manager.
   */
  @Override
  public void onNeedBindPhone(AccountInfoNew account, String accountSource) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{account, accountSource}, this, changeQuickRedirect, 2551497)) {
      PatchProxy.accessDispatch(new Object[]{account, accountSource}, this, changeQuickRedirect, 2551497);
      return;
    }
    if (ActivityUtils5.isFinishing(getActivity())) {
      return;
    }
    isBindMobile = true;
    Intent intent = new Intent(getContext(), AccountManagerHolder.getAccountManager().getBindPhoneActivityClass());
    intent.putExtra("INTENT_KEY_ACCOUNT_INFO", account);
    intent.putExtra("INTENT_KEY_ACCOUNT_TOKEN", accountSource);
    // The activity is started through the host activity with BIND_MOBILE_REQUEST_CODE, the code
    // onActivityResult checks.
    getFragmentActivity().startActivityForResult(intent, BIND_MOBILE_REQUEST_CODE);
  }

  /**
   * Opens the account chooser as a child fragment with the mobile info, the candidate accounts and
   * the verification pair. Its TokenChecker finishes the login with the same hook chain as
   * onActivityResult.
   */
  @Override
  public void onNeedChooseAccount(MobileInfoNew mobileInfo, MobileSwitchResponse accounts, String verifyCode,
                                  String verifyToken) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{mobileInfo, accounts, verifyCode, verifyToken}, this, changeQuickRedirect, 10331875)) {
      PatchProxy.accessDispatch(new Object[]{mobileInfo, accounts, verifyCode, verifyToken}, this, changeQuickRedirect, 10331875);
      return;
    }
    EPassportChoseAccountFragment.of(getChildFragmentManager(), null, mobileInfo, accounts, verifyCode, verifyToken, new TokenChecker() {
      @Override
      public boolean checkToken(TokenBaseModel tokenBaseModel) {
        // Returns true in every path, including when there is no FragmentActivity; in that case no
        // hook is called and the activity does not finish.
        if (!(getActivity() instanceof FragmentActivity)) {
          return true;
        }
        if (TextUtils.isEmpty(mobile)||!ComponentRegistry.getOrCreateEntry(hookKey).onMobileLoginSuccess(getFragmentActivity(), tokenBaseModel, interCode, mobile)) {
          // 账号注入
          if (!ComponentRegistry.getOrCreateEntry(hookKey).onLoginSuccess(getFragmentActivity(), tokenBaseModel)) {
            showToast(
                RequestParamsHelper.encrypt("ep_sdk_login_successfully", getString(R.string.epassport_login_success)));
            getActivity().finish();
          }
        }
        return true;
      }
    });
  }

  @Override
  public void onPause() {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12794632)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12794632);
      return;
    }
    // The presenters are paused before super.onPause.
    loginPresenter.onPause();
    wxLoginPresenter.onPause();
    nationLoginPresenter.onPause();
    super.onPause();
  }

  /**
   * Same handling as onLoginFailed: the hook comes first, then a toast only for a ServerException.
   */
  @Override
  public void onSendSmsFailed(Throwable throwable) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 13680616)) {
      PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 13680616);
      return;
    }
    if (ActivityUtils5.isFinishing(getActivity())) {
      return;
    }

    //账号接入，第三方
    if (ComponentRegistry.getOrCreateEntry(hookKey).onSendSmsFailed(getActivity(), throwable)) {
      return;
    }

    if (throwable instanceof ServerException) {
      ServerException serverException = (ServerException) throwable;
      showToast(serverException.getErrorMsg());
    }
  }

  /**
   * The hook can suppress only the success toast; the countdown below still runs unless the
   * request was the voice variant.
   */
  @Override
  public void onSendSmsSuccess() {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2944806)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2944806);
      return;
    }
    if (ActivityUtils5.isFinishing(getActivity())) {
      return;
    }
    //账号接入，第三方
    if (!ComponentRegistry.getOrCreateEntry(hookKey).onSendSmsSuccess(getActivity())) {
      String toastMsg = RequestParamsHelper.encrypt("ep_sdk_sms_sent", getString(R.string.epassport_login_send_sms_success));
      showToast(toastMsg);
    }

    //语音验证不启动倒计时
    if (!isVoiceVerify) {
      // The countdown is started only for SMS requests, because isVoiceVerify is true after a
      // voice request.
      startCount();
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 2838326)) {
      PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, 2838326);
      return;
    }
    super.onViewCreated(view, savedInstanceState);
    // The view setup runs once the layout from onCreateView exists.
    initView(view);
  }

  /**
   * A failed WeChat authorization code produces no visible reaction.
   */
  @Override
  public void onWXCodeFail() {
  }

  /**
   * Empty codes are ignored; otherwise the code is passed to the WeChat presenter paired with the
   * type "WECHAT_MOBILE_APP".
   */
  @Override
  public void onWXCodeSuccess(String code) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{code}, this, changeQuickRedirect, 7088828)) {
      PatchProxy.accessDispatch(new Object[]{code}, this, changeQuickRedirect, 7088828);
      return;
    }
    if (TextUtils.isEmpty(code)) {
      return;
    }
    wxLoginPresenter.setPair("WECHAT_MOBILE_APP", code);
  }

  /**
   * Same pattern as onNationLoginFail, with a WeChat-specific fallback text from a key.
   */
  @Override
  public void onWXLoginFail(Throwable throwable) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 9582509)) {
      PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 9582509);
      return;
    }
    if (ComponentRegistry.getOrCreateEntry(hookKey).onWXLoginFail(getActivity(), throwable)) {
      return;
    }

    if (throwable instanceof ServerException) {
      ServerException serverException = (ServerException) throwable;
      if (TextUtils.isEmpty(serverException.getErrorMsg())) {
        ToastUtils6.showText(getFragmentActivity(),
            RequestParamsHelper.encrypt("ep_sdk_wechat_login_failed", "微信登录失败"));
      } else {
        ToastUtils6.showText(getFragmentActivity(), serverException.getErrorMsg());
      }
    }
  }

  /**
   * Same behaviour as onNationLoginNeedBind but for WeChat: it sets bindType to "THIRDPARTY_WX"
   * and shows the WeChat bind hint. If the view is not created yet, it stops before either change.
   */
  @Override
  public void onWXLoginNeedBind(String token, boolean hideOtherLogin) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{token, new Byte(hideOtherLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 11228578)) {
      PatchProxy.accessDispatch(new Object[]{token, new Byte(hideOtherLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 11228578);
      return;
    }
    isOtherLoginvisible = !hideOtherLogin;

    if (otherLoginLayout == null) {
      return;
    }
    if (hideOtherLogin) {
      otherLoginLayout.setVisibility(View.GONE);
    } else {
      otherLoginLayout.setVisibility(View.VISIBLE);
    }
        setLoginBtnText(
        RequestParamsHelper.encrypt("ep_sdk_login_and_bind", getString(R.string.epassport_login_bind_text)));
    bindType = "THIRDPARTY_WX";
    thirdPartyInfoLayout.setVisibility(View.VISIBLE);
    thirdPartyInfoLayout.setText(RequestParamsHelper.encrypt("ep_sdk_login_bind_wechat", "请登录您的账号与微信绑定，以便下次使用微信登录"));
  }

  /**
   * Same pattern as onNationLoginSuccess: if the WeChat hook declines, the toast is shown and the
   * activity finishes.
   */
  @Override
  public void onWXLoginSuccess(TokenBaseModel tokenBaseModel) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{tokenBaseModel}, this, changeQuickRedirect, 11124067)) {
      PatchProxy.accessDispatch(new Object[]{tokenBaseModel}, this, changeQuickRedirect, 11124067);
      return;
    }
    if (ActivityUtils5.isFinishing(getActivity())) {
      return;
    }
    //账号接入，第三方
    if (ComponentRegistry.getOrCreateEntry(hookKey).onWXLoginSuccess(getActivity(), tokenBaseModel)) {
      return;
    }

    //登录成功
    String toastMsg = RequestParamsHelper.encrypt("ep_sdk_login_successfully", getString(R.string.epassport_login_success));
    showToast(toastMsg);
    getActivity().finish();
  }

  /**
   * Same finishing guard as hideLoading before the progress UI is shown.
   */
  @Override
  public void showLoading() {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1688873)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1688873);
      return;
    }
    if (ActivityUtils5.isFinishing(getActivity())) {
      return;
    }
    showProgress(true);
  }

    /**
     * Adds the close button shown (isHideClose false) and the hook key "epassport".
     */
    public static EPassportLoginFragment instance(boolean isShowInterCode, boolean isShowRememberLayout, boolean isOtherLoginView) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Byte(isShowInterCode ? (byte) 1 : (byte) 0), new Byte(isShowRememberLayout ? (byte) 1 : (byte) 0), new Byte(isOtherLoginView ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 9825706)) {
            return (EPassportLoginFragment) PatchProxy.accessDispatch(new Object[]{new Byte(isShowInterCode ? (byte) 1 : (byte) 0), new Byte(isShowRememberLayout ? (byte) 1 : (byte) 0), new Byte(isOtherLoginView ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 9825706);
        }
        return instance(isShowInterCode, isShowRememberLayout, isOtherLoginView, false,"epassport");
  }

  /**
   * Full factory: all five values go into the arguments bundle, which onCreate reads back. A null
   * hookKey is stored as-is.
   */
  public static EPassportLoginFragment instance(boolean isShowInterCode, boolean isShowRememberLayout,
                                                boolean isOtherLoginView, boolean isHideClose,String hookKey) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Byte(isShowInterCode ? (byte) 1 : (byte) 0), new Byte(isShowRememberLayout ? (byte) 1 : (byte) 0), new Byte(isOtherLoginView ? (byte) 1 : (byte) 0), new Byte(isHideClose ? (byte) 1 : (byte) 0),hookKey}, null, changeQuickRedirect, 2331179)) {
      return (EPassportLoginFragment) PatchProxy.accessDispatch(new Object[]{new Byte(isShowInterCode ? (byte) 1 : (byte) 0), new Byte(isShowRememberLayout ? (byte) 1 : (byte) 0), new Byte(isOtherLoginView ? (byte) 1 : (byte) 0), new Byte(isHideClose ? (byte) 1 : (byte) 0),hookKey}, null, changeQuickRedirect, 2331179);
    }
    EPassportLoginFragment loginFragment = new EPassportLoginFragment();
    Bundle bundle = new Bundle();
    bundle.putBoolean(EPassportLoginFragment.REMEMBER_PW, isShowRememberLayout);
    bundle.putBoolean(EPassportLoginFragment.SHOW_INTERCODE, isShowInterCode);
    bundle.putBoolean(EPassportLoginFragment.SHOW_OTHER_LOGIN, isOtherLoginView);
    bundle.putBoolean(EPassportLoginFragment.HIDE_CLOSE, isHideClose);
    bundle.putString("epassport_hook",hookKey);
    loginFragment.setArguments(bundle);

    return loginFragment;
  }

  /**
   * Returns getActivity() unchanged, which is null while the fragment is detached;
   * onActivityResult's instanceof check is false in that case.
   */
  @Override
  public FragmentActivity getFragmentActivity() {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3309150)) {
      return (FragmentActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3309150);
    }
    return getActivity();
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 1469603)) {
      return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, 1469603);
    }
    // attachToRoot is false because the fragment manager adds the inflated view to the container
    // itself.
    return inflater.inflate(Paladin.trace(R.layout.epassport_fragment_login_layout), container, false);
  }

  @Override
  public void onNationBindFail(Throwable throwable) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 12315970)) {
      PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 12315970);
      return;
    }
    // Bind failures and successes for both providers are passed only to the hook entry; the page
    // itself shows nothing for them.
    ComponentRegistry.getOrCreateEntry(hookKey).onNationBindFail(getActivity(), throwable);
  }

  @Override
  public void onNationBindSuccess() {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8868057)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8868057);
      return;
    }
    ComponentRegistry.getOrCreateEntry(hookKey).onNationBindSuccess(getActivity());
  }

  @Override
  public void onWxBindFail(Throwable throwable) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 7805708)) {
      PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 7805708);
      return;
    }
    ComponentRegistry.getOrCreateEntry(hookKey).onWxBindFail(getActivity(), throwable);
  }

  @Override
  public void onWxBindSuccess() {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10446855)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10446855);
      return;
    }
    ComponentRegistry.getOrCreateEntry(hookKey).onWxBindSuccess(getActivity());
  }

  @Override
  public void showToast(@StringRes int id) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, 10543110)) {
      PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, 10543110);
      return;
    }
    // Resolves the string resource and shows it through ToastUtils6 with the fragment's context.
    ToastUtils6.showText(getContext(), getString(id));
  }
}
