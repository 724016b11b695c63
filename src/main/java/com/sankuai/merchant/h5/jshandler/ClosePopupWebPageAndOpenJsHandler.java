/*
 * Handles a JavaScript bridge call that closes the hosting web page and then, if a url was
 * supplied, opens it through IntentLauncher. A failed launch is reported and answered with a fail
 * result instead of being thrown.
 */
package com.sankuai.merchant.h5.jshandler;

import android.net.Uri;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.aspectj.ExceptionReporter;
import com.sankuai.merchant.platform.base.intent.IntentLauncher;

import org.json.JSONObject;

public class ClosePopupWebPageAndOpenJsHandler extends BaseJsHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("348ce85ea2dd01f5972577540d2371c4");
    }

    @Override
    public void exec() {
        // Robust hot-patch hook
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "66b87366705ea1e69503b1f37c144032", 4611686018427387904L)) {
            // When a Robust patch applies, the patched code runs in place of this method and the
            // body below is skipped.
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "66b87366705ea1e69503b1f37c144032");
            return;
        }
        String url = jsBean().d.optString("url");
        // The host is finished before the url is checked, so the page closes even when no url is
        // given or the launch fails.
        jsHost().finish();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Uri uri = Uri.parse(url);
            IntentLauncher.open(jsHost().getContext(), uri);
        } catch (Exception e) {
            ExceptionReporter.getInstance().report(e);
            JSONObject resultObject = new JSONObject();
            try {
                resultObject.put("status", "fail");
                resultObject.put("errMsg", "Cannot find matched activity");
                resultObject.put("errorCode", -500);
            } catch (Exception jsonEx) {
                ExceptionReporter.getInstance().report(jsonEx);
            }
            // The fail result is sent even if building it stopped part way, in which case it holds
            // only the keys already put.
            jsCallback(resultObject);
        }
    }
}
