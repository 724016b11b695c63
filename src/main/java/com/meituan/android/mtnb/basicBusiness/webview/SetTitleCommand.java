package com.meituan.android.mtnb.basicBusiness.webview;

import com.meituan.android.mtnb.JsAbstractNativeCommand;
import com.meituan.android.mtnb.JsAbstractResponseHandler;

import unnamed.JsMessage;

/**
 * webview.setTitle: the page's "title" argument becomes the screen's title.
 */
public class SetTitleCommand extends JsAbstractNativeCommand {

    @Override
    protected Object onExecute(JsMessage message) {
        return message.getArgs().optString("title");
    }

    @Override
    protected JsAbstractResponseHandler getResponseHandler() {
        return this instanceof SetHtmlTitleCommad
                ? new SetHtmlTitleCommandResponseHandler(jsBridge)
                : new SetTitleCommandResponseHandler(jsBridge);
    }
}
