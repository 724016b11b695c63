/*
 * Callbacks through which login, sign-up, SMS code and WeChat binding outcomes are reported,
 * paired as success and failure methods on top of LoadingHost.
 */
package com.meituan.epassport.base.loginandsignup;

import com.meituan.epassport.base.login.model.MobileInfoNew;
import com.meituan.epassport.base.network.model.MobileSwitchResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.ui.LoadingHost;

public interface LoginOrSignUpView extends LoadingHost {

  // 发送验证码结果监听
  void onSendSmsSuccess();

  void onSendSmsFailed(Throwable e);

  /**
   * Success delivers the token model and failure delivers the Throwable, so a view must implement
   * both to handle either outcome of one request.
   */
  void onLoginOrSignUpSuccess(TokenBaseModel token);

  void onLoginOrSignUpFailed(Throwable exception);

  void onNeedChooseAccount(MobileInfoNew config, MobileSwitchResponse data, boolean forAddition,String callbackUrl);

  void onWxBindSuccess();

  void onWxBindFail(Throwable e);
}
