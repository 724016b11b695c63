/*
 * JS bridge handler that opens an SMS composer through a SENDTO intent on an smsto: URI. The
 * composer is prefilled with the "content" argument and, when it is given, the "recipients"
 * argument. It never calls jsCallback, whether it succeeds or fails.
 */
package com.dianping.titans.js.jshandler;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.titans.js.JsHost;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.util.UIUtil;

public class SendSMSJsHandler extends BaseJsHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SendSMSJsHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3edf9b165136de8158a567f7063d0768", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3edf9b165136de8158a567f7063d0768", new Class[0], Void.TYPE);
        }
    }

    public void exec() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "53a8549fc93f3295b62d262e1a257383", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "53a8549fc93f3295b62d262e1a257383", new Class[0], Void.TYPE);
            return;
        }
        String recipients = jsBean().argsJson.optString("recipients");
        String content = jsBean().argsJson.optString("content");
        JsHost jsHost = jsHost();
        // With no host or with empty content, nothing is launched and nothing is reported back to
        // JS.
        if (jsHost != null && !TextUtils.isEmpty(content)) {
            StringBuilder sb = new StringBuilder();
            sb.append("smsto:");
            // Empty recipients leave a bare smsto: URI, so the user picks the number in the SMS
            // app.
            sb.append(TextUtils.isEmpty(recipients) ? "" : recipients);
            Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse(sb.toString()));
            intent.putExtra("sms_body", content);
            try {
                jsHost.startActivity(intent);
            } catch (Exception e) {
                // Starting the intent throws when no app can handle it, and the user then sees a
                // short toast saying that no SMS client is installed.
                UIUtil.showShortToast(jsHost.getActivity(), "您尚未安装短信客户端");
            }
        }
    }
}
