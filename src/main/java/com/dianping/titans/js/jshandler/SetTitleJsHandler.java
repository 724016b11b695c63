package com.dianping.titans.js.jshandler;

import com.dianping.titans.js.JsHost;

/**
 * Part of the plain stand-in for the Titans/KNB web-container SDK (the maker's own, not served):
 * the setTitle bridge method: shows the "title" argument in the page's title bar.
 */
public class SetTitleJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        JsHost host = jsHost();
        if (host == null) {
            jsCallbackErrorMsg("no host");
            return;
        }
        host.setTitle(jsBean().argsJson.optString("title"));
        jsCallback();
    }
}
