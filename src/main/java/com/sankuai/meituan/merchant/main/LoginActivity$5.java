/*
 * Drives one login request. onCreateLoader clears the warning, shows progress, disables the login
 * button and builds a LoginLoader from the credentials that login() stored on the activity.
 * onLoadFinished undoes that UI state, then either saves the account and opens the next screen or
 * shows the error. A failure refreshes the captcha when one is in use, and error code 16 switches
 * the activity into captcha mode.
 */
package com.sankuai.meituan.merchant.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.bussettle.SettleStatusActivity;
import com.sankuai.meituan.merchant.data.BizAccData;
import com.sankuai.meituan.merchant.data.BizAccStore;
import com.sankuai.meituan.merchant.model.Login;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.meituan.merchant.verify.PoiSelectActivity;

import unnamed.LoginLoader;
import unnamed.UrlEnvironment;
import unnamed.UiUtil;

class LoginActivity$5 implements LoaderManager.LoaderCallbacks<ApiResponse<Login>>
{
  final LoginActivity activity;

  LoginActivity$5(LoginActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onLoadFinished(Loader<ApiResponse<Login>> loader, ApiResponse<Login> response)
  {
    // Removing the finished loader, whose id comes from the callback's hash code, lets the next
    // attempt build a fresh LoginLoader through onCreateLoader with the new credentials.
    activity.getSupportLoaderManager().destroyLoader(activity.loginLoaderCallback.hashCode());
    activity.mLoginBtn.setEnabled(true);
    activity.hideProgressDialog();
    if (response.isSuccess())
    {
      // 登录成功才保存
      Login login = response.getData();
      BizAccData bizAccData = new BizAccData(login.getBizacctid(), login.getBizlogintoken(), login.getLogin(), login.isMaster(), login.getPoiid(), login.getBizname());
      BizAccStore.saveAccount(activity.instance, bizAccData);
      // Master accounts open SettleStatusActivity; all other accounts open PoiSelectActivity.
      Intent intent = login.isMaster() ? new Intent(activity.instance, SettleStatusActivity.class)
          : new Intent(activity.instance, PoiSelectActivity.class);
      activity.startNewActivity(intent, true);
      return;
    }
    // The message is looked up twice with the same fallback argument, and no warning is shown when
    // it comes back empty.
    if (!TextUtils.isEmpty(response.getErrorMsg(activity.getString(R.string.login_fail))))
      activity.showWarning(response.getErrorMsg(activity.getString(R.string.login_fail)));
    // 刷新验证码
    if (activity.captchaRequired)
      activity.fetchCaptcha(null);
    // 需要验证码
    if (response.getErrorCode() == 16)
    {
      // From now on, login() requires the captcha and Enter on the password field moves focus to
      // it.
      activity.captchaRequired = true;
      activity.mCaptchaLayout.setVisibility(View.VISIBLE);
      UiUtil.showKeyboard(activity.mEditTextCaptcha);
      activity.fetchCaptcha(null);
    }
  }

  @Override
  public Loader<ApiResponse<Login>> onCreateLoader(int id, Bundle args)
  {
    activity.showWarning(null);
    activity.showProgressDialog("正在登录...");
    activity.mLoginBtn.setEnabled(false);
    // Reads the fields that login() wrote just before starting this loader; the username first
    // passes through UrlEnvironment.resolveEnvironment.
    return new LoginLoader(activity.instance, UrlEnvironment.resolveEnvironment(activity.username), activity.password, activity.captcha);
  }

  @Override
  public void onLoaderReset(Loader<ApiResponse<Login>> loader)
  {
    loader.stopLoading();
  }
}
