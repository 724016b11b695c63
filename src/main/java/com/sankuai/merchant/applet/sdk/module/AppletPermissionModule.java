/*
 * Exposes permission handling to a Weex page through two JS methods: checking the status of one
 * scope and opening the applet's settings screen. checkPermission requires a non-empty "scope" and
 * a context. It then answers "scope.album" with a fixed status of 1, or otherwise asks the
 * PermissionManager singleton for the status by applet key, activity and scope. openSetting only
 * stores the callback and raises a flag before starting AppletSettingActivity. The reply is sent
 * later from onActivityResume, so the callback fires only on a resume that follows openSetting.
 */
package com.sankuai.merchant.applet.sdk.module;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.sankuai.merchant.applet.sdk.activity.AppletSettingActivity;
import com.sankuai.merchant.applet.sdk.model.PermissionInfoModel;
import com.sankuai.merchant.applet.sdk.permission.PermissionManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

/**
 * 权限管理module
 */
public class AppletPermissionModule extends AppletBaseModule {

  /**
   *是否打开设置
   */
  private boolean isOpenSetting;

  /**
   *打开设置的回调方法
   */
  private JSCallback settingCallback;

  public AppletPermissionModule() {
    isOpenSetting = false;
  }

  /**
   * 查询是否具备对应权限
   */
  @JSMethod
  public void checkPermission(JSONObject object, JSCallback callback) {
    if (object == null) {
      sendFail(callback, "入参为空");
      return;
    }
    String scope = null;
    if (object.containsKey("scope")) {
      scope = object.getString("scope");
    }
    if (TextUtils.isEmpty(scope)) {
      sendFail(callback, "入参scope为空");
      return;
    }
    if (isNullContext()) {
      sendFail(callback, "context为空");
      return;
    }
    if (scope.equals("scope.album")) {
      //scope.album直接返回通过
      PermissionInfoModel permissionInfoModel = new PermissionInfoModel(1);
      sendSuccess(callback, permissionInfoModel, true);
      return;
    }
    int permission = PermissionManager.getInstance().getPermissionStatus(getAppletKey(), getAppletActivity(), scope);
    PermissionInfoModel permissionInfoModel = new PermissionInfoModel(permission);
    sendSuccess(callback, permissionInfoModel, true);
  }

  /**
   * 打开权限设置页面
   */
  @JSMethod(uiThread = true)
  public void openSetting(JSONObject object, JSCallback callback) {
    if (isNullContext()) {
      sendFail(callback, "context为空");
      return;
    }
    // The flag and callback must be set before the activity starts, because the answer is sent on
    // the next resume, when the user comes back from settings.
    isOpenSetting = true;
    this.settingCallback = callback;
    Intent intent = new Intent(getAppletActivity(), AppletSettingActivity.class);
    intent.putExtra("appletKey", getAppletKey());
    getAppletActivity().startActivity(intent);
  }

  /**
   * 页面恢复时，若曾打开设置页，则回调打开设置的结果
   */
  @Override
  public void onActivityResume() {
    super.onActivityResume();
    // Both checks mean a plain resume sends nothing. Clearing the flag first makes each
    // openSetting reply at most once, although settingCallback itself is kept.
    if (settingCallback != null && isOpenSetting) {
      isOpenSetting = false;
      sendSuccess(settingCallback);
    }
  }
}
