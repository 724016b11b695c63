/*
 * Forwards a share request from JS to the host app. share reads title, text, src and thumb, and
 * requires title and text to be non-empty. It fails when AppletCore has no share provider or there
 * is no context. Otherwise it calls ShareHelper.share and reports success at once, without waiting
 * for any share result.
 */
package com.sankuai.merchant.applet.sdk.module;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.sankuai.merchant.applet.sdk.core.AppletCore;
import com.sankuai.merchant.applet.sdk.support.ShareHelper;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

/**
 * 分享module
 */
public class AppletShareModule extends AppletBaseModule {
  /**
   * 分享接口
   */
  @JSMethod(uiThread = true)
  public void share(JSONObject object, JSCallback callback) {
    if (object == null) {
      sendFail(callback, "入参为空");
      return;
    }
    // src and thumb are optional and are passed on as null when missing.
    String title = null, text = null, src = null,thumb = null;

    if (object.containsKey("title")) {
      title = object.getString("title");
    }
    if (object.containsKey("text")) {
      text = object.getString("text");
    }
    if (object.containsKey("src")) {
      src = object.getString("src");
    }
    if (object.containsKey("thumb")) {
      thumb = object.getString("thumb");
    }
    if (TextUtils.isEmpty(title) || TextUtils.isEmpty(text)) {
      sendFail(callback, "入参title/text为空");
      return;
    }
    // The provider check runs before the context check, so a host without a provider gets the
    // provider message even when the context is also missing.
    if (AppletCore.getShareProvider() == null) {
      sendFail(callback, "请联系app开发者实现");
      return;
    }
    if (isNullContext()) {
      sendFail(callback, "context为空");
      return;
    }
    ShareHelper.share(getAppletActivity(), title, text, src, thumb);
    sendSuccess(callback);
  }

}
