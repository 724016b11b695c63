/*
 * Declares a callback that takes an SDK type and a map of init data.
 */
package com.meituan.msc.common.lib;

import java.util.Map;

public interface IWebViewRenderProcessGone {

    void onRenderProcessGone(SDKType sdkType, Map<String, Object> initData);
}
