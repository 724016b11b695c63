/*
 * Runs a risk-control SMS verification for internal applets only. riskVerify requires a non-empty
 * "requestCode", reads an optional "host", and checks the context and applet info. It rejects ISV
 * applets, then hands off to RiskVerifyHelper. On success the helper's string goes back to JS in a
 * map that echoes the request code beside it. On failure the error string goes straight to the
 * same JS callback.
 */
package com.sankuai.merchant.applet.sdk.module;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.sankuai.merchant.applet.sdk.support.RiskVerifyHelper;
import com.sankuai.merchant.applet.sdk.support.ResultCallback;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 短信风控module
 */
public class AppletSMSModule extends AppletBaseModule {

  @JSMethod(uiThread = false)
  public void riskVerify(JSONObject object, final JSCallback callback) {
    if (object == null) {
      sendFail(callback, "入参为空");
      return;
    }
    String requestCodeParam = null;
    if (object.containsKey("requestCode")) {
      requestCodeParam = object.getString("requestCode");
    }
    if (TextUtils.isEmpty(requestCodeParam)) {
      sendFail(callback, "入参requestCode为空");
      return;
    }
    // When "host" is absent it stays 0. When present, fastjson getIntValue converts it to an int.
    int host = 0;
    if (object.containsKey("host")) {
      host = object.getIntValue("host");
    }
    if (isNullContext()) {
      sendFail(callback, "context为空");
      return;
    }
    if (getAppletInfo() == null) {
      sendFail(callback, "appletinfo为空");
      return;
    }
    if (getAppletInfo().getIsISVApplet()){
      sendFail(callback,"此方法内部小程序调用");
      return;
    }
    // A final copy is needed so the anonymous ResultCallback can capture the request code.
    final String requestCode = requestCodeParam;
    RiskVerifyHelper.riskVerify(getAppletActivity(), requestCode, host, new ResultCallback() {
      @Override
      public void onSuccess(Object object) {
        // The success payload is cast to String, so a value of any other type would throw
        // ClassCastException here.
        sendVerifyResult((String) object);
      }

      @Override
      public void onFail(String errorString) {
        sendFail(callback, errorString);
      }

      /**
       * 风控校验结束回调方法
       *
       * @param responseCode 需要回显的验证码
       */
      public void sendVerifyResult(String responseCode) {
        Map<String, Object> jsResult = new HashMap<String, Object>();
        jsResult.put("requestCode", requestCode);
        jsResult.put("responseCode", responseCode);
        sendSuccess(callback, jsResult, false);
      }
    });
  }
}
