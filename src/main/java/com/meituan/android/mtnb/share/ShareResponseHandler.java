/*
 * Routes share results without checking any result code, unlike the geo and pay handlers. A
 * message from the same webview returns its data string to the page. Any other message is read as
 * a ShareResult, and the bridge loads its URL.
 */
package com.meituan.android.mtnb.share;

import android.text.TextUtils;

import com.meituan.android.mtnb.JsAbstractWebviewCodeResponseHandler;
import com.meituan.android.mtnb.JsBridge;
import com.meituan.android.mtnb.util.LogUtils;

import unnamed.JsMessage;

/**
 * 分享的不一样，判断标准不一样
 */
public class ShareResponseHandler extends JsAbstractWebviewCodeResponseHandler {
	static final String TAG = "ShareResponseHandler ";

	public ShareResponseHandler(JsBridge bridge) {
		super(bridge);
	}

	@Override
	protected void onHanderResult(JsMessage message) {
		LogUtils.d("ShareResponseHandler onHanderResult " + message.getCode());
		if (isSameWebview(message)) {
			jsBridge.jsResponseCallback(getDataString(message));
		} else {
			AbstractShareCommand.ShareResult shareResult = getResultData(message, AbstractShareCommand.ShareResult.class);
			// When getResultData yields null, nothing is loaded, and an empty URL likewise loads
			// nothing.
			if (shareResult == null) {
				LogUtils.d("ShareResponseHandler onHanderResult shareResult null");
			} else {
				if (!TextUtils.isEmpty(shareResult.getUrl())) {
					jsBridge.loadUrl(shareResult.getUrl());
				}
			}
		}
	}

}
