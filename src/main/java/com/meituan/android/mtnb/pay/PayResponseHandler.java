/*
 * Returns pay command results to the page. Code 12 messages are only logged. Other messages go to
 * the bridge's response callback as their data string only when isSameWebview accepts them; the
 * rest are dropped.
 */
package com.meituan.android.mtnb.pay;

import com.meituan.android.mtnb.JsAbstractWebviewCodeResponseHandler;
import com.meituan.android.mtnb.JsBridge;
import com.meituan.android.mtnb.util.LogUtils;

import unnamed.JsMessage;

public class PayResponseHandler extends JsAbstractWebviewCodeResponseHandler {
	String TAG = "PayResponseHandler ";

	public PayResponseHandler(JsBridge bridge) {
		super(bridge);
	}

	@Override
	protected void onHanderResult(JsMessage message) {
		if (message.getCode() == 12) {
			LogUtils.d(TAG + "onHanderResult waiting");
		} else if (isSameWebview(message)) {
			jsBridge.jsResponseCallback(getDataString(message));
		}
	}

}
