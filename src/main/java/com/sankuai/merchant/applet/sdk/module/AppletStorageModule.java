/*
 * Gives applets key-value storage through StorageHelper. Each call passes the applet key along
 * with the caller's key. setStorage requires a non-empty "key" and a context, then writes "value"
 * as a string. getStorage applies the same checks and returns the stored string to JS.
 */
package com.sankuai.merchant.applet.sdk.module;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.sankuai.merchant.applet.sdk.support.StorageHelper;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

/**
 * 缓存module
 */
public class AppletStorageModule extends AppletBaseModule {

  /**
   * 保存数据,支持对象
   */
  @JSMethod(uiThread = true)
  public void setStorage(JSONObject object, JSCallback callback) {
    if (object == null) {
      sendFail(callback, "入参为空");
      return;
    }
    String key = null, data = null;
    if (object.containsKey("key")) {
      key = object.getString("key");
    }
    if (object.containsKey("value")) {
      // fastjson getString turns a non-string value, such as a nested object, into its JSON text,
      // which is how objects are stored. A missing value stays null and is still handed to the
      // helper.
      data = object.getString("value");
    }
    if (TextUtils.isEmpty(key)) {
      sendFail(callback, "入参key");
      return;
    }
    if (isNullContext()) {
      sendFail(callback, "context为空");
      return;
    }
    boolean storageResult = StorageHelper.setStorage(getAppletActivity(), getAppletKey(), key, data);
    // A false result from the helper is reported to JS as an input error.
    if (storageResult) {
      sendSuccess(callback);
    } else {
      sendFail(callback, "入参异常");
    }
  }

  /**
   * 获取数据
   */
  @JSMethod(uiThread = true)
  public void getStorage(JSONObject object, JSCallback callback) {
    if (object == null) {
      sendFail(callback, "入参为空");
      return;
    }
    String key = null;
    if (object.containsKey("key")) {
      key = object.getString("key");
    }
    if (TextUtils.isEmpty(key)) {
      sendFail(callback, "入参key为空");
      return;
    }
    if (isNullContext()) {
      sendFail(callback, "context为空");
      return;
    }
    String result = StorageHelper.getStorage(getAppletActivity(), getAppletKey(), key);
    // The helper's string is sent back as-is, with no separate check for an absent entry.
    sendSuccess(callback, result, false);
  }
}
