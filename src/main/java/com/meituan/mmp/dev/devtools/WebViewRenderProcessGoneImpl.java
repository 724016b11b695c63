/*
 * Receives WebView render-process-gone notifications and only logs them: the extra map is
 * serialized to JSON with the shared Gson instance and traced under this class's tag.
 */
package com.meituan.mmp.dev.devtools;

import android.support.annotation.Keep;

import com.meituan.mmp.lib.trace.Tracer;
import com.meituan.mmp.lib.utils.JsonUtils;
import com.meituan.msc.common.lib.IWebViewRenderProcessGone;
import com.meituan.msc.common.lib.SDKType;

import java.util.Map;

@Keep
public class WebViewRenderProcessGoneImpl implements IWebViewRenderProcessGone {
    public static final String TAG = "WebViewRenderProcessGoneImpl";

    @Override
    public void onRenderProcessGone(SDKType sdkType, Map<String, Object> extra) {
        Tracer.trace(TAG, "onRenderProcessGone", JsonUtils.gson.toJson(extra));
    }
}
