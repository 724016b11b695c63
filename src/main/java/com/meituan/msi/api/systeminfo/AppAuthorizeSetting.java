/*
 * Offers two calls. getAppAuthorizeSetting builds a response through ResponseHelper and attaches
 * whether the alert-window permission is granted. openAppAuthorizeSetting launches a system
 * settings screen for this package. The screen depends on the request's _mt.type: "notification"
 * opens the app's notification settings, and anything else, including a missing _mt, opens the app
 * details page. Both calls depend on an Activity from MsiContext: without one the permission block
 * is null and the open call reports an error instead of launching.
 */
package com.meituan.msi.api.systeminfo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrorInfo;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.authorize.AuthorizeApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.AppContext;
import unnamed.MsiContext;
import unnamed.ResponseHelper;

public class AppAuthorizeSetting implements IMsiApi {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    Paladin.record(-7617594161561608804L);
  }

  private AppAuthorizeResponse.MTPermission buildPermission(MsiContext msiContext) {
    Object[] args = {msiContext};
    ChangeQuickRedirect redirect = AppAuthorizeSetting.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 8372508)) {
      return (AppAuthorizeResponse.MTPermission) PatchProxy.accessDispatch(args, this, redirect, 8372508);
    }
    // With no Activity the response is still returned, but its _mt stays null.
    if (msiContext.getActivity() == null) {
      return null;
    }
    AppAuthorizeResponse.MTPermission mtPermission = new AppAuthorizeResponse.MTPermission();
    mtPermission.alertWindowAuthorized =
        AuthorizeApi.isAlertWindowAuthorized(AppContext.getContext());
    return mtPermission;
  }

  @MsiApiMethod(
      name = "getAppAuthorizeSetting",
      response = AppAuthorizeResponse.class)
  public AppAuthorizeResponse getAppAuthorizeSetting(MsiContext msiContext) {
    Object[] args = {msiContext};
    ChangeQuickRedirect redirect = AppAuthorizeSetting.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 10046552)) {
      return (AppAuthorizeResponse) PatchProxy.accessDispatch(args, this, redirect, 10046552);
    }
    AppAuthorizeResponse response =
        ResponseHelper.createResponse(msiContext, "__checkOnly");
    response._mt = buildPermission(msiContext);
    return response;
  }

  @MsiApiMethod(name = "openAppAuthorizeSetting", request = AuthorizeSettingParam.class)
  public void openAppAuthorizeSetting(AuthorizeSettingParam param, MsiContext msiContext) {
    Object[] args = {param, msiContext};
    ChangeQuickRedirect redirect = AppAuthorizeSetting.changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, redirect, 6965512)) {
      PatchProxy.accessDispatch(args, this, redirect, 6965512);
      return;
    }
    Context context = AppContext.getContext();
    Intent mIntent = null;
    // TextUtils.equals handles null, so a null type falls through to the details page like any
    // other value.
    if (param._mt != null && TextUtils.equals("notification", param._mt.type)) {
      mIntent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
      mIntent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
    }

    // Here mIntent is null whenever the type was not "notification", so exactly one of the two
    // Intents is ever built.
    if (mIntent == null) { //非通知类权限，直接跳转到App详情
      mIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
      mIntent.setData(Uri.parse("package:" + context.getPackageName()));
    }
    // The Intent is built before this check, so with no Activity it is discarded and the call
    // fails with system error 58999.
    if (msiContext.getActivity() == null) {
      msiContext.onError("activity is null", ApiErrorInfo.systemError(58999));
      return;
    }
    msiContext.getActivity().startActivity(mIntent);
    // Success is reported with an empty string right after startActivity, without waiting for the
    // user to leave the settings screen.
    msiContext.onSuccess("");
  }
}
