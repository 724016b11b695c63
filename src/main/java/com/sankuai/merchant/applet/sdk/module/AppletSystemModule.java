/*
 * Returns system information to JS by passing the helper's result, built from the activity and the
 * applet's ISV flag, straight to the callback.
 */
package com.sankuai.merchant.applet.sdk.module;

import com.sankuai.merchant.applet.sdk.support.SystemInfoHelper;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

/**
 * 系统信息module
 */
public class AppletSystemModule extends AppletBaseModule {

  /**
   * 获取系统信息
   */
  @JSMethod(uiThread = false)
  public void getSystemInfo(JSCallback callback) {
    callback.invoke(SystemInfoHelper.getSystemInfo(getAppletActivity(), getAppletInfo().getIsISVApplet()));
  }

}
